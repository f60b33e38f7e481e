package com.raldeto.maiysdk.widget.mlFloatBall.runner;

import android.content.Context;

/**
 * 载体方法
 */
public interface ICarrier {
  /**
   * 上下文
   */
  Context getContext();

  /**
   * 运行循环动作,即重绘过程
   *
   * @param runnable 循环
   * @return 成功标志
   */
  boolean post(Runnable runnable);

  /**
   * 结束循环动作,即停止重绘
   *
   * @param runnable 循环
   * @return 成功标志
   */
  boolean removeCallbacks(Runnable runnable);

  /**
   * 移动时回调
   *
   * @param x1 修改后的左边
   * @param y1 修改后的顶部
   * @param x2 修改后的右边
   * @param y2 修改后的底部
   */
  void onMove(int x1, int y1, int x2, int y2);

  /**
   * 运动结束后回调
   */
  void onDone();
}
