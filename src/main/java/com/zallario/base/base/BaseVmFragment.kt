package com.zallario.base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.zallario.base.utils.ToastUtil

/**
 * A fragment with a ViewBinding [VB] and a ViewModel [VM]: onCreateView inflates VB, then
 * onViewCreated gets VM from Koin through the fragment's ViewModelStore and calls initView().
 */
abstract class BaseVmFragment<VB : ViewBinding, VM : BaseViewModel> : Fragment() {
    lateinit var mBinding: VB
    lateinit var mViewModel: VM

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        @Suppress("UNCHECKED_CAST")
        mBinding = typeArgument<VB>(this, BaseVmFragment::class.java, 0)
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, inflater, container, false) as VB
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel = koinViewModel(this, typeArgument(this, BaseVmFragment::class.java, 1))
        initView()
    }

    abstract fun initView()

    fun showToast(msg: String) {
        ToastUtil.show(msg)
    }
}
