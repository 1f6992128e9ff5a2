/*
 * Wraps the pull-to-refresh layout so that a refresh first checks the network and then goes to the
 * listener given to setRefreshListener. It also leaves horizontal drags to child views. The
 * constructor installs the inner refresh listener. That listener stops the spinner with a toast
 * when there is no network and interceptNet is true, or when no listener is set.
 * onInterceptTouchEvent records the down point. Once a move is mainly horizontal past the touch
 * slop, it stops intercepting until the gesture ends.
 */
package com.melsanor.kan_dian.ui.home.view

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.blankj.utilcode.util.ToastUtils
import com.melsanor.comm_core.utils.CommonUtils
import com.melsanor.kan_dian.R

/**
 * 描述：封装SwipeRefreshLayout 解决滑动冲突问题
 */
class MySwipeRefreshLayout : SwipeRefreshLayout{


    /**
     * True once the current gesture is judged horizontal; cleared on down, up and cancel.
     */
    private var mIsVpDragger: Boolean = false
    private val mTouchSlop:Int
    private var startX: Float = 0F
    private var startY: Float = 0F
    /**
     * When false, a refresh reaches the listener even without a network connection.
     */
    private var interceptNet: Boolean = true

    constructor(context: Context,attributeSet: AttributeSet?):super(context,attributeSet){
        val config = ViewConfiguration.get(context)
        mTouchSlop = config.scaledTouchSlop
        setOnRefreshListener (object :SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                if (!CommonUtils.hasNetWorkConection() && interceptNet) {
                    isRefreshing = false
                    ToastUtils.showShort(R.string.str_no_net_prompts)
                } else if (::OnRefresh.isInitialized && OnRefresh != null) {
                    OnRefresh.OnRefresh()
                } else {
                    isRefreshing = false
                    ToastUtils.showShort(R.string.isInitialized)
                }

            }
        })
    }

    private lateinit var OnRefresh:OnRefreshListener

    /**
     * 添加加载数据回调
     *
     * @param refresh
     * @param net true 拦截无网络条件，false 不监听网络
     */
    fun setRefreshListener(refresh: OnRefreshListener, net: Boolean = true) {
        OnRefresh = refresh
        interceptNet = net
    }
    interface OnRefreshListener {
        fun OnRefresh()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when(ev.action){
            MotionEvent.ACTION_DOWN -> {
                startY = ev.y
                startX = ev.x
                mIsVpDragger = false
            }
            MotionEvent.ACTION_MOVE ->{
               if (mIsVpDragger){
                   return false
               }
                val endY = ev.y

                val endX = ev.x
                val distanceX = Math.abs(endX - startX)
                val distanceY = Math.abs(endY - startY)
                // Example: with a slop of 8 px, a move of 20 px across and 5 px down marks the
                // gesture horizontal, while 6 px across never does.
                if (distanceX > mTouchSlop && distanceX>distanceY){
                    mIsVpDragger = true
                   return false
                }
            }
            MotionEvent.ACTION_CANCEL ->mIsVpDragger = false

            MotionEvent.ACTION_UP ->mIsVpDragger = false

        }
        // For other moves the parent decides, so vertical pulls still start a refresh.
        return super.onInterceptTouchEvent(ev)
    }


}
