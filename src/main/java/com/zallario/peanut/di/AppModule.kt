/*
 * Koin definitions that let screens obtain their view models with dependencies filled in:
 * appRepoModule supplies the repository and appViewModelModule builds each view model, whose get()
 * looks up the constructor argument by type at creation time.
 */
package com.zallario.peanut.di

import com.zallario.peanut.repo.AppRepository
import com.zallario.peanut.viewmodel.MineViewModel
import com.zallario.peanut.viewmodel.PlayViewModel
import com.zallario.peanut.viewmodel.SearchViewModel
import com.zallario.peanut.viewmodel.SelectGenderViewModel
import com.zallario.peanut.viewmodel.SettingViewModel
import com.zallario.peanut.viewmodel.SplashViewModel
import com.zallario.peanut.viewmodel.TaskCenterViewModel
import com.zallario.peanut.viewmodel.TeenagerModeViewModel
import com.zallario.peanut.viewmodel.VideoListViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val appRepoModule = module {
    // single keeps one AppRepository per Koin container, shared by every consumer.
    single {
        AppRepository()
    }
}

val appViewModelModule = module {
    // viewModel ties each instance to its ViewModelStoreOwner, so it survives configuration
    // changes.
    viewModel {
        SplashViewModel(get())
    }

    viewModel {
        VideoListViewModel(get())
    }

    viewModel {
        MineViewModel(get())
    }

    viewModel {
        PlayViewModel(get())
    }

    viewModel {
        TeenagerModeViewModel(get())
    }

    viewModel {
        SettingViewModel(get())
    }

    viewModel {
        SelectGenderViewModel(get())
    }

    viewModel {
        TaskCenterViewModel(get())
    }

    viewModel {
        SearchViewModel(get())
    }
}
