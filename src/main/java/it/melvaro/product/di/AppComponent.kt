/*
 * Wires the Dagger graph: AppComponent injects the advance presenter and view model and hands out
 * RepositoryComponent, whose injections reuse the parent's singletons such as ApiService, Cryptor
 * and SharedPreferenceManager. AppModule supplies the application as the Context and a
 * Retrofit-built ApiService.
 */
package it.melvaro.product.di

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import dagger.Component
import dagger.Module
import dagger.Provides
import dagger.Subcomponent
import it.melvaro.product.advance.prospectuses.AdvanceProspectusPresenter
import it.melvaro.product.advance.prospectuses.AdvanceViewModel
import it.melvaro.product.config.AppSettings
import it.melvaro.product.repositories.AdvanceRepository
import it.melvaro.product.repositories.DocumentsRepository
import it.melvaro.product.repositories.LoginRepository
import it.melvaro.product.retrofit.ApiService
import retrofit2.Retrofit
import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class])
interface AppComponent {
    fun inject(presenter: AdvanceProspectusPresenter)
    fun inject(viewModel: AdvanceViewModel)
    fun repositoryComponent(): RepositoryComponent
}

@Subcomponent
interface RepositoryComponent {
    fun inject(repository: LoginRepository)
    fun inject(repository: AdvanceRepository)
    fun inject(repository: DocumentsRepository)
}

@Module
class AppModule(private val application: Application) {

    /**
     * The application, not an activity, is the Context, so the preferences opened through it are
     * shared across the whole app.
     */
    @Provides
    fun context(): Context = application

    /**
     * Answers arrive on the main thread, where the repositories' callers update their views and
     * live data.
     */
    @Provides
    @Singleton
    fun apiService(): ApiService {
        val mainHandler = Handler(Looper.getMainLooper())
        // No converter factory is added; ApiService only takes RequestBody and returns
        // ResponseBody, which Retrofit's built-in converters handle.
        return Retrofit.Builder()
            .baseUrl(AppSettings.API_URL)
            .callbackExecutor { mainHandler.post(it) }
            .build()
            .create(ApiService::class.java)
    }
}
