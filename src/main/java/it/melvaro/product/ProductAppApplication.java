/*
 * Keeps the running application in a static field and builds the Dagger graph once in onCreate.
 * The static accessors let code without a Context, such as repositories, mappers and
 * NavigationManager, reach the application and its component.
 */
package it.melvaro.product;

import android.app.Application;

import it.melvaro.product.di.AppComponent;
import it.melvaro.product.di.AppModule;
import it.melvaro.product.di.DaggerAppComponent;

public class ProductAppApplication extends Application {

    public static ProductAppApplication instance;

    private AppComponent appComponent;

    public static ProductAppApplication getInstance() {
        return instance;
    }

    public static AppComponent appComponent() {
        // Reads instance, so it throws if called before onCreate has run.
        return instance.appComponent;
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // AppModule receives the application so it can provide it as the Context.
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
    }
}
