/*
 * Declares the listener interfaces for which DXNewsAgent keeps one list each. The agent's notify
 * methods call these callbacks synchronously, in registration order. Most interfaces declare a
 * single callback, some carrying the event's data as a string, flag, id or weather result.
 * WXSuccessObserver pairs success with failure, and the two share-select interfaces add a query
 * for the current visibility.
 */
package com.bridetec.benefit.observer;

import com.miroro.corelib.http.bean.WeatherResult;

public class DXNewsObserver {
    //修改名称
    public   interface  MondifyNameSeccessObserver{
        public  void handleMondifyName(String result);
    }

    //修改头像
    public   interface  MondifyPhotoSeccessObserver{
        public  void handleMondifyPhoto(String result);
    }
    //登陆或注册成功
    public   interface  LoginSuccessObserver{
        /**
         * isChanged is whatever value the caller passed to notifyLoginSuccessObservers; the agent
         * forwards it without change.
         */
        public  void onLoginSuccess( boolean isChanged);
    }

    //登出
    public interface LogoutObserver{
        public void onLogoutSuccess();
    }

    //栏目查询
    public interface MemberFavforumObserver{
        public void onMemberFavforumSuccess();
    }
    //栏目修改
    public interface MemberFavforumChangedObserver{
        public void onMemberFavforumChanged();
    }
    //互动增加
    public interface InteractionAddObserver{
    }
    //评论成功增加
    public interface CommentAddObserver{
        /**
         * Receives the id given to notifyCommentAddObserver.
         */
        public void commentAddSuccess(int id);
    }
    //收藏成功增加
    public interface CollectionAddObserver{
        public void collectionAddSuccess(
        );
    }
    //修改频道成功
    public interface ChannelChangedObserver{
        public void onChannelChanged();
    }
    //获取天气信息
    public interface GetWeatherInfoObserver{
        public void onGetWeatherInfo(WeatherResult result);
    }
    //切换我的阅读中的删除按钮的显隐
    public interface ShowReadDeleteObserver{
        public void showReadDelete(boolean isShow);
    }
    //切换我的想看中的删除按钮的显隐
    public interface ShowWantReadDeleteObserver{
        public void showWantReadDelete(boolean isShow);
    }
    //我的阅读分享组件显隐
    public interface ShowReadShareSelectObserver{
        public void showReadShareSelect(boolean isShow);
        public boolean isReadShareSelectShow();
    }
    //我的想看分享组件显隐
    public interface ShowWantReadShareSelectObserver{
        public void showWantReadShareSelect(boolean isShow);
        public boolean isWantReadShareSelectShow();
    }
    //微信成功或失败通知
    public interface WXSuccessObserver{
        /**
         * One registration receives both outcomes: onSuccess comes from notifyWxSuccessObservers
         * and onFail from notifyWxFailObservers.
         */
        public void onSuccess();
        public void onFail();
    }
    //第三方登录成功通知
    public interface AuthSuccessObserver{
        public void onAuthSuccess(String type);
    }
    //点赞
    public interface  OnLikeFlagChangedObserver{
        /**
         * Both arguments come unchanged from notifyLikeFlagChangedObserver.
         */
        public void onLikeFlagChanged(String id,String type);
    }
}
