/*
 * Declares the Dagger component tree Hilt uses for this app. The @Singleton SingletonC is the
 * root, with ActivityRetainedC and ServiceC below it; ActivityRetainedC parents ActivityC and
 * ViewModelC, ActivityC parents FragmentC and ViewC, and FragmentC parents ViewWithFragmentC. Each
 * child is attached through a small builder module that lists it as a subcomponent and binds its
 * Builder to Hilt's standard builder interface. The entry-point interfaces a component implements
 * are how Hilt's component managers reach those builders and the view-model factories from outside
 * Dagger.
 */
package com.alvetor.arsenal;

import androidx.hilt.lifecycle.ViewModelFactoryModules;

import com.alvetor.arsenal.activities.MainActivity_GeneratedInjector;
import com.alvetor.versiontwo.activity.MainActivityV2_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Serves only as a namespace for the nested components and modules; the private constructor keeps
 * it from being instantiated.
 */
public final class App_HiltComponents {
    /**
     * Innermost view-scoped component, for views created with a fragment context. It has no
     * modules, so it sees only bindings inherited from FragmentC and its ancestors.
     */
    @Subcomponent
    @ViewScoped
    public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ViewWithFragmentComponentBuilder {
        }
    }

    /**
     * Fragment-scoped child of ActivityC. Its builder module lets it create ViewWithFragmentC, and
     * FragmentEntryPoint gives fragments the default view-model factories.
     */
    @Subcomponent(
        modules = {
            App_HiltComponents.ViewWithFragmentCBuilderModule.class,
            ViewModelFactoryModules.FragmentModule.class
        }
    )
    @FragmentScoped
    public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends FragmentComponentBuilder {
        }
    }

    /**
     * View-scoped child of ActivityC for views attached directly to an activity; like
     * ViewWithFragmentC, it adds no bindings of its own.
     */
    @Subcomponent
    @ViewScoped
    public abstract static class ViewC implements ViewComponent, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ViewComponentBuilder {
        }
    }

    /**
     * One instance per view model, created from ActivityRetainedC. The ViewModelModule and
     * ViewModelFactoriesEntryPoint supply the factory map that HiltViewModelFactory looks view
     * models up in.
     */
    @Subcomponent(
        modules = {
            HiltWrapper_HiltViewModelFactory_ViewModelModule.class
        }
    )
    @ViewModelScoped
    public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ViewModelComponentBuilder {
        }
    }

    /**
     * Activity-scoped component. Implementing MainActivity_GeneratedInjector and
     * MainActivityV2_GeneratedInjector gives it the inject methods for those two activities, so
     * any other injected activity's injector interface has to appear in this list too. Its modules
     * make FragmentC and ViewC builders available.
     */
    @Subcomponent(
        modules = {
            App_HiltComponents.FragmentCBuilderModule.class,
            App_HiltComponents.ViewCBuilderModule.class,
            HiltWrapper_ActivityModule.class,
            HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
            ViewModelFactoryModules.ActivityModule.class
        }
    )
    @ActivityScoped
    public abstract static class ActivityC implements MainActivity_GeneratedInjector, MainActivityV2_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ActivityComponentBuilder {
        }
    }

    /**
     * Survives an activity's configuration changes and builds both ActivityC and ViewModelC, so
     * objects scoped here are shared by an activity's successive instances and its view models.
     */
    @Subcomponent(
        modules = {
            App_HiltComponents.ActivityCBuilderModule.class,
            App_HiltComponents.ViewModelCBuilderModule.class,
            HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class
        }
    )
    @ActivityRetainedScoped
    public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ActivityRetainedComponentBuilder {
        }
    }

    /**
     * Service-scoped child of SingletonC with no extra modules.
     */
    @Subcomponent
    @ServiceScoped
    public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ServiceComponentBuilder {
        }
    }

    /**
     * Root component, one per application. ApplicationContextModule supplies the application
     * Context, and App_GeneratedInjector is how the App instance itself gets injected.
     */
    @Component(
        modules = {
            App_HiltComponents.ActivityRetainedCBuilderModule.class,
            App_HiltComponents.ServiceCBuilderModule.class,
            ApplicationContextModule.class
        }
    )
    @Singleton
    public abstract static class SingletonC implements App_GeneratedInjector, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
    }

    @dagger.Module(
        subcomponents = App_HiltComponents.ViewWithFragmentC.class
    )
    interface ViewWithFragmentCBuilderModule {
        @Binds
        ViewWithFragmentComponentBuilder bind(App_HiltComponents.ViewWithFragmentC.Builder builder);
    }

    @dagger.Module(
        subcomponents = App_HiltComponents.FragmentC.class
    )
    interface FragmentCBuilderModule {
        @Binds
        FragmentComponentBuilder bind(App_HiltComponents.FragmentC.Builder builder);
    }

    @dagger.Module(
        subcomponents = App_HiltComponents.ViewC.class
    )
    interface ViewCBuilderModule {
        @Binds
        ViewComponentBuilder bind(App_HiltComponents.ViewC.Builder builder);
    }

    @dagger.Module(
        subcomponents = App_HiltComponents.ViewModelC.class
    )
    interface ViewModelCBuilderModule {
        @Binds
        ViewModelComponentBuilder bind(App_HiltComponents.ViewModelC.Builder builder);
    }

    @dagger.Module(
        subcomponents = App_HiltComponents.ActivityC.class
    )
    interface ActivityCBuilderModule {
        @Binds
        ActivityComponentBuilder bind(App_HiltComponents.ActivityC.Builder builder);
    }

    @dagger.Module(
        subcomponents = App_HiltComponents.ActivityRetainedC.class
    )
    interface ActivityRetainedCBuilderModule {
        @Binds
        ActivityRetainedComponentBuilder bind(App_HiltComponents.ActivityRetainedC.Builder builder);
    }

    @dagger.Module(
        subcomponents = App_HiltComponents.ServiceC.class
    )
    interface ServiceCBuilderModule {
        @Binds
        ServiceComponentBuilder bind(App_HiltComponents.ServiceC.Builder builder);
    }

    private App_HiltComponents() {
    }
}
