/*
 * A LinearLayout that wraps a SmartRefreshLayout and a RecyclerView and shows a paged list with
 * loading, empty and error states. Callers configure it through chained setters and must call
 * setAdapter before init. init then wires the layout manager, the decoration, the adapter and,
 * when enabled, a LoadSir service over the refresh layout. Pull-to-refresh, load-more and LoadSir
 * retry call the caller's functions, and the caller reports results through setDataList or setData
 * and failures through showError. State views go through LoadSir when it is registered, and
 * otherwise through the adapter's empty view.
 */
package com.zalroro.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.zallario.base.R
import com.zallario.base.loadsir.EmptyCallback
import com.zallario.base.loadsir.ErrorCallback
import com.zallario.base.loadsir.LoadingCallback
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import java.util.Objects
import kotlin.jvm.JvmOverloads

/**
 * 刷新加载列表
 */
class CommonRefreshList<T: Any?> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val mRvList: RecyclerView
    private val mRefreshLayout: SmartRefreshLayout

    /**
     * Non-null only after init registers it with LoadSir enabled; every show method branches on
     * it.
     */
    private var mLoadService: LoadService<*>? = null
    private var mAdapter: BaseQuickAdapter<T, BaseViewHolder>? = null
    private var mLayoutManager: RecyclerView.LayoutManager? = null
    private var mItemDecoration: RecyclerView.ItemDecoration? = null

    private var mRefreshFunction: (() -> Unit)? = null
    private var mLoadMoreFunction: (() -> Unit)? = null

    /**是否已显示过内容*/
    private var isShowContent: Boolean = false

    /**自定义布局*/
    private var mLoadingLayoutId = R.layout.base_layout_loading
    /**
     * Fallback layouts, used as adapter empty views when there is neither a LoadSir service nor a
     * custom view.
     */
    private var mEmptyLayoutId = R.layout.base_layout_empty
    private var mErrorLayoutId = R.layout.base_layout_error
    private var mLoadingView: View? = null
    private var mEmptyView: View? = null
    private var mErrorView: View? = null

    /**
     * Kept separately because init turns load-more off; setDataList turns it back on only after a
     * refresh with data, and only when this is true.
     */
    private var mEnableLoadMore: Boolean = false
    private var mIsEnableLoadSir: Boolean = true

    /**
     * -1 means no custom empty image; init customises the LoadSir empty callback only when this
     * was changed.
     */
    private var mEmptyImageResource = -1
    private var mEmptyText = "暂无数据"

    /**
     * Throws if read before setAdapter has been called.
     */
    val adapter: BaseQuickAdapter<T, BaseViewHolder>
        get() = mAdapter!!

    fun getRefreshLayout(): SmartRefreshLayout {
        return mRefreshLayout
    }

    fun getRecyclerView(): RecyclerView {
        return mRvList
    }

    init {
        LayoutInflater.from(context).inflate(com.zalroro.common.R.layout.common_refresh_list_layout, this)
        mRvList = findViewById<RecyclerView>(com.zalroro.common.R.id.rv_list)
        mRefreshLayout = findViewById<SmartRefreshLayout>(com.zalroro.common.R.id.refresh_view)
        mRefreshLayout.setEnableRefresh(true)
        mRefreshLayout.setEnableLoadMore(true)
        initListener()
    }

    /**
     * Both gestures call function fields that are read at gesture time, so setters called after
     * construction still take effect.
     */
    private fun initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mRefreshFunction?.invoke()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mLoadMoreFunction?.invoke()
            }
        })
    }

    fun init() {
        // Throws NullPointerException with this message when setAdapter was not called first.
        Objects.requireNonNull(mAdapter, "You must set adapter ")
        if (mLayoutManager == null) {
            mLayoutManager = LinearLayoutManager(getContext())
        }
        mRvList.layoutManager = mLayoutManager

        // The count check keeps repeated init calls from adding the decoration again; it also
        // skips adding when any other decoration is already attached.
        if (mItemDecoration != null && mRvList.itemDecorationCount == 0) {
            mRvList.addItemDecoration(mItemDecoration!!)
        }

        mRvList.adapter = mAdapter

        // LoadSir is registered on the refresh layout, so its callbacks cover the whole list area
        // rather than the adapter's empty view.
        if (mIsEnableLoadSir) {
            setLoadSir(mRefreshLayout)
            // Puts the stored image and text into the EmptyCallback's view; views not found by id
            // are skipped.
            if (mEmptyImageResource != -1 && mLoadService != null) {
                mLoadService!!.setCallBack(
                    EmptyCallback::class.java
                ) { context, view ->
                    val tvEmpty = view.findViewById<TextView>(com.zalroro.common.R.id.tv_empty)
                    val ivEmpty = view.findViewById<ImageView>(com.zalroro.common.R.id.iv_empty)
                    ivEmpty?.setImageResource(mEmptyImageResource)
                    tvEmpty?.text = mEmptyText
                }
            }
        }

        // Load-more stays off until the first refresh delivers data, so an empty list cannot
        // trigger load-more.
        mRefreshLayout.setEnableLoadMore(false)

        // Starts in the loading state until setDataList or showError reports a result.
        showLoading()
    }

    fun setAdapter(adapter: BaseQuickAdapter<T, BaseViewHolder>): CommonRefreshList<T> {
        mAdapter = adapter
        return this
    }

    fun setDataList(list: MutableList<T>?, isRefresh: Boolean = true) {
        // A null or empty page marks no more data, so further load-more is blocked; a page of 20
        // items keeps it open.
        mRefreshLayout.setNoMoreData(list.isNullOrEmpty())
        if (isRefresh) {
            // 当前是刷新
            mRefreshLayout.finishRefresh()
            if (list.isNullOrEmpty()) {
                //没有数据显示缺省页
                showEmpty()
            } else {
                //有数据，显示列表
                showContent()
                // Replaces the current items rather than appending to them.
                mAdapter?.setNewInstance(list)
                if (mEnableLoadMore) {
                    mRefreshLayout.setEnableLoadMore(true)
                }
            }
        } else {
            // 当前是加载更多
            mRefreshLayout.finishLoadMore()
            // A null page on load-more appends nothing; the existing items stay and no empty view
            // is shown.
            if (list != null) {
                mAdapter?.addData(list)
            }
        }
    }

    /** refreshType: 0 pull-to-refresh, 1 first load, 2 load more (appends). */
    fun setData(list: List<T>?, refreshType: Int) {
        // Any refreshType other than 2 counts as a refresh: setData(list, 0) and setData(list, 1)
        // replace the items, while setData(list, 2) appends.
        setDataList(list?.toMutableList(), refreshType != 2)
    }

    /**
     * 无数据默认视图，可用LoadSIR
     */
    fun setEmptyLayoutId(emptyLayoutId: Int): CommonRefreshList<T> {
        mEmptyLayoutId = emptyLayoutId
        return this
    }

    /**
     * 自定义无数据视图
     */
    fun setEmptyView(emptyView: View): CommonRefreshList<T> {
        mEmptyView = emptyView
        return this
    }

    /**
     * 加载更多
     */
    fun setEnableLoadMore(enableLoadMore: Boolean): CommonRefreshList<T> {
        mEnableLoadMore = enableLoadMore
        // Applied at once, but init turns load-more off again, so after init this takes effect
        // through mEnableLoadMore after the first non-empty refresh.
        mRefreshLayout.setEnableLoadMore(enableLoadMore)
        return this
    }

    /**
     * 是否启用LoadSir
     */
    fun setEnableLoadSir(enable: Boolean): CommonRefreshList<T> {
        // Read only in init, so changing it after init has no effect.
        mIsEnableLoadSir = enable
        return this
    }

    /**
     * 是否启用刷新
     */
    fun setEnableRefresh(enableRefresh: Boolean): CommonRefreshList<T> {
        mRefreshLayout.setEnableRefresh(enableRefresh)
        return this
    }

    /**
     * 错误默认页面，可使用LoadSIR
     */
    fun setErrorLayoutId(errorLayoutId: Int): CommonRefreshList<T> {
        mErrorLayoutId = errorLayoutId
        return this
    }

    /**
     * 加载错误视图
     */
    fun setErrorView(errorView: View): CommonRefreshList<T> {
        mErrorView = errorView
        return this
    }

    /**
     * item间距
     */
    fun setItemDecoration(itemDecoration: RecyclerView.ItemDecoration): CommonRefreshList<T> {
        mItemDecoration = itemDecoration
        return this
    }

    /**
     * 列表布局 线性/网格等
     */
    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager): CommonRefreshList<T> {
        mLayoutManager = layoutManager
        return this
    }

    /**
     * 上拉加载更多
     */
    fun setLoadMoreFunction(loadMoreFunction: () -> Unit): CommonRefreshList<T> {
        mLoadMoreFunction = loadMoreFunction
        return this
    }

    /**
     * Registers at most once; LoadSir's reload callback, fired on retry, runs the refresh function
     * again.
     */
    fun setLoadSir(view: View) {
        if (mLoadService == null) {
            mLoadService = LoadSir.getDefault().register(view) {
                // 重试回调
                mRefreshFunction?.invoke()
            }
        }
    }

    /**
     * 设置空页面的图片和文字，需在init之前调用
     */
    fun setLoadSirEmpty(emptyImageResource: Int, emptyText: String): CommonRefreshList<T> {
        mEmptyImageResource = emptyImageResource
        mEmptyText = emptyText
        return this
    }

    /**
     * 默认加载中页面，可使用LoadSir
     */
    fun setLoadingLayoutId(loadingLayoutId: Int): CommonRefreshList<T> {
        mLoadingLayoutId = loadingLayoutId
        return this
    }

    fun setLoadingView(loadingView: View): CommonRefreshList<T> {
        mLoadingView = loadingView
        return this
    }

    /**
     * 刷新回调
     */
    fun setRefreshFunction(refreshFunction: () -> Unit): CommonRefreshList<T> {
        mRefreshFunction = refreshFunction
        return this
    }

    fun showContent() {
        // Never cleared once set, so later errors keep the list visible instead of switching to
        // the error page.
        isShowContent = true
        if (mLoadService != null) {
            mLoadService!!.showSuccess()
        }
    }

    /**
     * Without LoadSir, the adapter's items are cleared first so its empty view, whether custom or
     * from mEmptyLayoutId, becomes visible.
     */
    fun showEmpty() {
        if (mLoadService != null) {
            if (mLoadService != null) {
                mLoadService!!.showCallback(EmptyCallback::class.java)
            }
        } else {
            if (mEmptyView != null) {
                if (mAdapter != null && mAdapter!!.data != null) {
                    mAdapter!!.data.clear()
                }
                if (mAdapter != null) {
                    mAdapter!!.setEmptyView(mEmptyView!!)
                }
            } else {
                if (mAdapter != null && mAdapter!!.data != null) {
                    mAdapter!!.data.clear()
                }
                if (mAdapter != null) {
                    mAdapter!!.setEmptyView(mEmptyLayoutId)
                }
            }
        }
    }

    fun showError() {

        // Stops any running refresh or load-more so the list does not stay busy after a failure.
        if (mRefreshLayout.isRefreshing) {
            mRefreshLayout.finishRefresh()
        }
        if (mRefreshLayout.isLoading) {
            mRefreshLayout.finishLoadMore()
        }

        if (!isShowContent) {
            //只有当没有任何数据的时候 才会显示错误页面
            if (mLoadService != null) {
                if (mLoadService != null) {
                    mLoadService!!.showCallback(ErrorCallback::class.java)
                }
            } else {
                if (mErrorView != null) {
                    if (mAdapter != null) {
                        mAdapter!!.setEmptyView(mErrorView!!)
                    }
                } else {
                    if (mAdapter != null) {
                        mAdapter!!.setEmptyView(mErrorLayoutId)
                    }
                }
            }
        }
    }

    /**
     * Without LoadSir, loading is shown as the adapter's empty view, which appears only while the
     * adapter has no items.
     */
    fun showLoading() {
        if (mLoadService != null) {
            if (mLoadService != null) {
                mLoadService!!.showCallback(LoadingCallback::class.java)
            }
        } else {
            if (mLoadingView != null) {
                if (mAdapter != null) {
                    mAdapter!!.setEmptyView(mLoadingView!!)
                }
            } else {
                if (mAdapter != null) {
                    mAdapter!!.setEmptyView(mLoadingLayoutId)
                }
            }
        }
    }
}
