/*
 * Hosts one VideoGroupPlayFragment full-screen and keeps the navigation bar hidden. start puts the
 * episode list, current position, page and a play type (one of the PLAY_TYPE_* values) into the
 * intent extras under the KEY_* names. The fragment sits in fragmentContainerView3, and back
 * presses go to it before the activity closes. The bar is hidden again on create, on resume and on
 * every window focus change.
 */
package com.zallario.peanut.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zallario.base.base.BaseVmActivity
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.databinding.ActivityVideoGroupPlayBinding
import com.zallario.peanut.fragment.VideoGroupPlayFragment
import com.zallario.peanut.viewmodel.PlayViewModel

open class VideoGroupPlayActivity : BaseVmActivity<ActivityVideoGroupPlayBinding, PlayViewModel>() {


    override fun onCreate(savedInstanceState: Bundle?) {
        // The player is added only when there is no saved state, because after recreation the
        // manager brings back the existing fragment and adding another would stack a second
        // player. commitNow attaches it at once, so it is in place before onBackPressed looks it
        // up.
        super.onCreate(savedInstanceState)
        // the player the container holds (onBackPressed takes it from there)
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(mBinding.fragmentContainerView3.id, VideoGroupPlayFragment()).commitNow()
        hideNavigationBar()

    }

    companion object {
        const val DEFAULT_DANMAKU_LIST_SIZE: Int = 100

        const val KEY_SERIES_PLAYING: String = "key_series_playing"

        /**
         * 分集视频集合
         */
        const val KEY_VIDEO_LIST: String = "key_video_list"

        /**
         * 当前播放剧集的位置
         */
        const val KEY_CURRENT_POSITION: String = "key_current_position"


        const val KEY_PLAY_TYPE: String = "key_play_type"

        /**
         * 当前分集页面
         */
        const val KEY_CURRENT_PAGE: String = "key_current_page"


        /**
         *  1 分集
         */
        const val PLAY_TYPE_GROUP: Int = 1

        /**
         * 视频集合
         */
        const val PLAY_TYPE_VIDEO_LIST: Int = 2

        /**
         *  用户收藏视频
         */
        const val PLAY_TYPE_COLLECT: Int = 3

        /**
         *  用户缓存的列表
         */
        const val PLAY_TYPE_VIDEO_HISTORY: Int = 4

        /**
         * 用户是否拒绝了存储权限
         */
        const val USER_DENIED_STORAGE_PERMISSION = "is_user_denied_storage_permission"


        /**
         * Example: start(ctx, list, 3, 1, PLAY_TYPE_GROUP) sends position 3, page 1 and type 1.
         * The list goes in through putSerializable, so its elements must be serializable for the
         * bundle to be written.
         */
        fun start(context: Context, videoList: ArrayList<VideoSeriesInfoBean>, currentPosition: Int, currentPage: Int, playType: Int) {
            val intent = Intent(context, VideoGroupPlayActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable(KEY_VIDEO_LIST, videoList)
            bundle.putInt(KEY_CURRENT_POSITION, currentPosition)
            bundle.putInt(KEY_PLAY_TYPE, playType)
            bundle.putInt(KEY_CURRENT_PAGE, currentPage)

            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun onBackPressed() {
        val playFragment = mBinding.fragmentContainerView3.getFragment<VideoGroupPlayFragment>()
        // The fragment handles back first; super then carries out the normal back action.
        playFragment.onBackPressed()
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // Only this call is guarded, so a failure here is logged instead of crashing on resume.
        try {
            hideNavigationBar()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Runs whenever focus is gained or lost, so the bar is hidden again after anything that
        // took focus away.
        hideNavigationBar()
    }
}
