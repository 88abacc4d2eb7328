package com.alvetor.testing;

import com.alvetor.backend.Backend;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.lang.reflect.Method;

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

    /**
     * Closes the windows that the test left open, so that a late answer to one of its requests
     * cannot lay them out as the next test starts, before it has an application (the home's
     * slider then asks for a display). The framework's classes are the sandbox's own.
     */
    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            ClassLoader sandbox = bootstrappedMethod.getDeclaringClass().getClassLoader();
            Class<?> global = sandbox.loadClass("android.view.WindowManagerGlobal");
            Object windows = global.getMethod("getInstance").invoke(null);
            Method remove = global.getMethod("removeView", sandbox.loadClass("android.view.View"), boolean.class);
            for (String name : (String[]) global.getMethod("getViewRootNames").invoke(windows)) {
                remove.invoke(windows, global.getMethod("getRootView", String.class).invoke(windows, name), true);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            super.afterTest(method, bootstrappedMethod);
        }
    }

    @Override
    protected void runChild(FrameworkMethod method, org.junit.runner.notification.RunNotifier notifier) {
        Backend.start().reset();
        super.runChild(method, notifier);
    }
}
