/*
 * Groups appRepoModule and appViewModelModule into one list, in that order.
 */
package com.zallario.peanut.di

val allModule = listOf(appRepoModule, appViewModelModule)
