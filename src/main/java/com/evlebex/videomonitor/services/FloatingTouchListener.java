/*
 * Drags a floating bubble window with the finger and, on release, either snaps it to a side of the
 * screen or removes the views and stops the service. On press it records the bubble's window
 * position and the raw touch point, and cancels any running snap animation. Each move adds the
 * finger's displacement to that start position and pushes service.bubbleParams through the
 * service's WindowManager, showing the delete area. On release it picks a target from the bubble
 * position and the release point, measured in fifths of the screen width and tenths of the height,
 * and hands that target to service.dragAnimator. Apart from the press snapshot, all state lives on
 * the FloatingRecService passed in.
 */
package com.evlebex.videomonitor.services;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

class FloatingTouchListener implements View.OnTouchListener {
    public WindowManager.LayoutParams params;
    /**
     * These four fields hold the bubble window position and the raw screen touch point captured on
     * ACTION_DOWN, and every later move is computed relative to them. A move that arrives without
     * a press first would use whatever values were left over, or the Java default of 0.
     */
    private int startX;
    private int startY;
    private float touchStartX;
    private float touchStartY;

    final FloatingRecService service;

    FloatingTouchListener(FloatingRecService service) {
        this.service = service;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //手机按下
                startX = service.bubbleParams.x;
                startY = service.bubbleParams.y;

                touchStartX = event.getRawX();
                touchStartY = event.getRawY();
                // Any snap animation still running from an earlier release is cancelled before the
                // new drag takes over the window position.
                service.dragAnimator.cancel();
                break;
            case MotionEvent.ACTION_MOVE:
                //手机移动
                //拖动时显示底部删除区
                service.deleteContainer.setVisibility(View.VISIBLE);
                float x = event.getRawX();//绝对坐标，整个屏幕都以自己为基点，不受自身控件影响
                // Displacement is measured from the press point, not from the previous move, so
                // truncation does not build up. For example, a press at raw x 300 with bubble x
                // 100, then the finger at 352.7, gives moveX 52 and bubble x 152.
                int moveX = (int) (x - touchStartX);
                service.bubbleParams.x = startX + moveX;
                float y = event.getRawY();
                int moveY = (int) (y - touchStartY);
                service.bubbleParams.y = startY + moveY;
                //注意，应用到自身，是windowManager.updateViewLayout而非setLayoutParams
                service.windowManager.updateViewLayout(v, service.bubbleParams);


                // Integer division splits the width into fifths. With a width of 1080 the bounds
                // are 216, 432, 648 and 864. Each zone branch reapplies the container's own layout
                // params and pushes bubbleParams to the window again.
                if(FloatingRecService.RangeChecker.isBetween((int)event.getRawX(),0,service.screenWidth/5)){
                    service.bubbleContainer.setLayoutParams(service.bubbleContainer.getLayoutParams());
                    service.windowManager.updateViewLayout(v, service.bubbleParams);
                } else if(FloatingRecService.RangeChecker.isBetween((int)event.getRawX(),service.screenWidth-service.screenWidth/5,service.screenWidth)) {
                    service.bubbleContainer.setLayoutParams(service.bubbleContainer.getLayoutParams());
                    service.windowManager.updateViewLayout(v, service.bubbleParams);
                } else if(FloatingRecService.RangeChecker.isBetween((int)event.getRawX(),service.screenWidth/5*2,service.screenWidth/5*3)){
                    service.bubbleContainer.setLayoutParams(service.bubbleContainer.getLayoutParams());
                    service.windowManager.updateViewLayout(v, service.bubbleParams);
                } else if(FloatingRecService.RangeChecker.isBetween((int)event.getRawX(),service.screenWidth/5,service.screenWidth/5*2)||
                           FloatingRecService.RangeChecker.isBetween((int)event.getRawX(),service.screenWidth/5*3,service.screenWidth)){
                    service.bubbleContainer.setLayoutParams(service.bubbleContainer.getLayoutParams());
                    service.windowManager.updateViewLayout(v, service.bubbleParams);
                }
                break;
            // Release branches are tested in order, and the first match wins. Left-side zones use
            // the target x -screenWidth/2, and right-side zones use +screenWidth/2.
            case MotionEvent.ACTION_UP:
                //手机松开
                if(FloatingRecService.RangeChecker.isBetween(service.bubbleParams.x,-100,100)
                        && !(FloatingRecService.RangeChecker.isBetween(service.bubbleParams.y,service.screenHeight/3,service.screenHeight/2))){
                    // A bubble within 100 of x 0 but outside the vertical band [screenHeight/3,
                    // screenHeight/2] is sent to the right at its current y. This test comes
                    // before the release-point zones, so it overrides them.
                    service.dragAnimator.animateTo(service.screenWidth/2, service.bubbleParams.y);
                    service.bubbleContainer.setLayoutParams(service.bubbleContainer.getLayoutParams());
                    service.windowManager.updateViewLayout(v, service.bubbleParams);
                    // Every snap branch hides the delete area again, because each move made it
                    // visible.
                    service.deleteContainer.setVisibility(View.INVISIBLE);
                } else if(FloatingRecService.RangeChecker.isBetween((int)event.getRawX(),0,service.screenWidth/5)){
                    if(FloatingRecService.RangeChecker.isBetween((int)event.getRawY(),0,service.screenHeight/10)){
                        service.dragAnimator.animateTo(-service.screenWidth/2,-(service.screenHeight/2)+150);
                        service.bubbleContainer.setLayoutParams(service.bubbleContainer.getLayoutParams());
                        service.windowManager.updateViewLayout(v, service.bubbleParams);
                        service.deleteContainer.setVisibility(View.INVISIBLE);
                    }else if(FloatingRecService.RangeChecker.isBetween((int)event.getRawY(),service.screenHeight/10*9,service.screenHeight)){
                        service.dragAnimator.animateTo(-service.screenWidth/2,(service.screenHeight/2)-150);
                        service.bubbleContainer.setLayoutParams(service.bubbleContainer.getLayoutParams());
                        service.windowManager.updateViewLayout(v, service.bubbleParams);
                        service.deleteContainer.setVisibility(View.INVISIBLE);
                    } else{
                        service.dragAnimator.animateTo(-service.screenWidth/2,service.bubbleParams.y);
                        service.bubbleContainer.setLayoutParams(service.bubbleContainer.getLayoutParams());
                        service.windowManager.updateViewLayout(v, service.bubbleParams);
                        service.deleteContainer.setVisibility(View.INVISIBLE);
                    }

                } else if(FloatingRecService.RangeChecker.isBetween((int)event.getRawX(),service.screenWidth-service.screenWidth/5,service.screenWidth)){
                    if(FloatingRecService.RangeChecker.isBetween((int)event.getRawY(),0,service.screenHeight/10)){
                        service.dragAnimator.animateTo(service.screenWidth/2,-(service.screenHeight/2)+150);
                        service.bubbleContainer.setLayoutParams(service.bubbleContainer.getLayoutParams());
                        service.windowManager.updateViewLayout(v, service.bubbleParams);
                        service.deleteContainer.setVisibility(View.INVISIBLE);
                    }else if(FloatingRecService.RangeChecker.isBetween((int)event.getRawY(),service.screenHeight/10*9,service.screenHeight)){
                        service.dragAnimator.animateTo(service.screenWidth/2,(service.screenHeight/2)-150);
                        service.bubbleContainer.setLayoutParams(service.bubbleContainer.getLayoutParams());
                        service.windowManager.updateViewLayout(v, service.bubbleParams);
                        service.deleteContainer.setVisibility(View.INVISIBLE);
                    } else{
                        service.dragAnimator.animateTo(service.screenWidth/2,service.bubbleParams.y);
                        service.bubbleContainer.setLayoutParams(service.bubbleContainer.getLayoutParams());
                        service.windowManager.updateViewLayout(v, service.bubbleParams);
                        service.deleteContainer.setVisibility(View.INVISIBLE);
                    }

                } else if(FloatingRecService.RangeChecker.isBetween((int)event.getRawX(),service.screenWidth/5,service.screenWidth/5*2)){
                    if(FloatingRecService.RangeChecker.isBetween((int)event.getRawY(),0,service.screenHeight/10)){
                        service.dragAnimator.animateTo(-service.screenWidth/2,-(service.screenHeight/2)+150);
                        service.bubbleContainer.setLayoutParams(service.bubbleContainer.getLayoutParams());
                        service.windowManager.updateViewLayout(v, service.bubbleParams);
                        service.deleteContainer.setVisibility(View.INVISIBLE);
                    }else if(FloatingRecService.RangeChecker.isBetween((int)event.getRawY(),service.screenHeight/10*9,service.screenHeight)){
                        service.dragAnimator.animateTo(-service.screenWidth/2,(service.screenHeight/2)-150);
                        service.bubbleContainer.setLayoutParams(service.bubbleContainer.getLayoutParams());
                        service.windowManager.updateViewLayout(v, service.bubbleParams);
                        service.deleteContainer.setVisibility(View.INVISIBLE);
                    } else{
                        service.dragAnimator.animateTo(-service.screenWidth/2,service.bubbleParams.y);
                        service.bubbleContainer.setLayoutParams(service.bubbleContainer.getLayoutParams());
                        service.windowManager.updateViewLayout(v, service.bubbleParams);
                        service.deleteContainer.setVisibility(View.INVISIBLE);
                    }

                } else if(FloatingRecService.RangeChecker.isBetween((int)event.getRawX(),service.screenWidth/5*3,service.screenWidth)){
                    if(FloatingRecService.RangeChecker.isBetween((int)event.getRawY(),0,service.screenHeight/10)){
                        service.dragAnimator.animateTo(service.screenWidth/2,-(service.screenHeight/2)+150);
                        service.bubbleContainer.setLayoutParams(service.bubbleContainer.getLayoutParams());
                        service.windowManager.updateViewLayout(v, service.bubbleParams);
                        service.deleteContainer.setVisibility(View.INVISIBLE);
                    }else if(FloatingRecService.RangeChecker.isBetween((int)event.getRawY(),service.screenHeight/10*9,service.screenHeight)){
                        service.dragAnimator.animateTo(service.screenWidth/2,(service.screenHeight/2)-150);
                        service.bubbleContainer.setLayoutParams(service.bubbleContainer.getLayoutParams());
                        service.windowManager.updateViewLayout(v, service.bubbleParams);
                        service.deleteContainer.setVisibility(View.INVISIBLE);
                    } else{
                        service.dragAnimator.animateTo(service.screenWidth/2,service.bubbleParams.y);
                        service.bubbleContainer.setLayoutParams(service.bubbleContainer.getLayoutParams());
                        service.windowManager.updateViewLayout(v, service.bubbleParams);
                        service.deleteContainer.setVisibility(View.INVISIBLE);
                    }

                } else if(FloatingRecService.RangeChecker.isBetween(service.bubbleParams.x,-50,50)&&FloatingRecService.RangeChecker.isBetween(service.bubbleParams.y,service.screenHeight/3,service.screenHeight/2)){
                    service.removeViews();
                    service.stopSelf();
                }  else{
                    // Any other middle-fifth release snaps right at the current y.
                    service.dragAnimator.animateTo(service.screenWidth/2, service.bubbleParams.y);
                    service.bubbleContainer.setLayoutParams(service.bubbleContainer.getLayoutParams());
                    service.windowManager.updateViewLayout(v, service.bubbleParams);
                    service.deleteContainer.setVisibility(View.INVISIBLE);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // The gesture was taken away: hide the delete area and snap to the nearer side.
                service.deleteContainer.setVisibility(View.INVISIBLE);
                service.dragAnimator.animateTo(service.bubbleParams.x < 0 ? -service.screenWidth/2 : service.screenWidth/2, service.bubbleParams.y);
                break;
        }
        // Returning true consumes every event, so this listener keeps receiving ACTION_MOVE and
        // ACTION_UP after the press.
        return true;
    }
}
