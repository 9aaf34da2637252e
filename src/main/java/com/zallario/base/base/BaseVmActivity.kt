package com.zallario.base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar

/**
 * A screen with a ViewBinding [VB] and a ViewModel [VM]. onCreate inflates VB (from layout() when a
 * subclass names one), sets it as the content view, gets VM from Koin through the activity's
 * ViewModelStore, then applies immersionBar(). Subclasses set up their views after super.onCreate.
 */
abstract class BaseVmActivity<VB : ViewBinding, VM : BaseViewModel> : BaseActivity() {
    lateinit var mBinding: VB
    lateinit var mViewModel: VM

    /** The binding's root, once onCreate has set it. */
    protected val rootView: View
        @JvmName("bindingRootView") get() = mBinding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bindingClass = typeArgument<VB>(this, BaseVmActivity::class.java, 0)
        @Suppress("UNCHECKED_CAST")
        mBinding = if (layout() != 0) {
            bindingClass.getMethod("bind", View::class.java)
                .invoke(null, layoutInflater.inflate(layout(), null)) as VB
        } else {
            bindingClass.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
        }
        setContentView(mBinding.root)
        mViewModel = koinViewModel(this, onBindViewModelStore())
        immersionBar()
    }

    /** A layout to bind VB to instead of VB's own inflate; 0 for none. */
    open fun layout(): Int = 0

    /** The ViewModel class to fetch; VM by default. */
    open fun onBindViewModelStore(): Class<VM> = typeArgument(this, BaseVmActivity::class.java, 1)

    /** Status bar setup after the content view is set. */
    open fun immersionBar() {
        ImmersionBar.with(this).init()
    }

    /** Whether returning to this screen from the background may show a splash ad. */
    open fun needDisplayBackgroundSplashAd(): Boolean = true

    open fun getRootView(): View = mBinding.root

    private val loadSirPage = LoadSirPage()

    /** Puts the loading / empty state pages over [view]. */
    fun setLoadSir(view: View) = loadSirPage.register(view)
    fun showLoading() = loadSirPage.showLoading()
    fun showEmpty() = loadSirPage.showEmpty()
    fun showContent() = loadSirPage.showContent()
}
