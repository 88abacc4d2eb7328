package com.alvetor.testing;

import com.alvetor.backend.Backend;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric with the backend stand-in: the backend's classes stay outside the sandbox, so one
 * server serves every test of the run, and each test starts from the backend's data files.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        Backend.start();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.alvetor.backend")
                .doNotAcquirePackage("com.google.gson")
                .build();
    }

    @Override
    protected void runChild(FrameworkMethod method, org.junit.runner.notification.RunNotifier notifier) {
        Backend.start().reset();
        super.runChild(method, notifier);
    }
}
