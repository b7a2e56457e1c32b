/*
 * Keeps one process-wide registry of listeners, with one static list per event kind, and fans each
 * event out to them. Callers get the instance from getNeedAgent, register with an add method and
 * fire with a notify method. They detach with a remove method, or with the no-argument variants
 * that empty a whole list. The lists are static but are created by the private constructor, so
 * they exist once getNeedAgent has run; only getNeedAgent is synchronized, and add, remove and
 * notify take no lock.
 */
package com.bridetec.benefit.observer;

import com.miroro.corelib.http.bean.WeatherResult;

import java.util.ArrayList;
import java.util.List;

public class DXNewsAgent {

    /**
     * Created lazily on the first getNeedAgent call and then reused for the life of the process.
     */
    private static  DXNewsAgent agent;
    /**
     * Every list below is static, assigned only by the constructor, and holds strong references,
     * so a listener stays reachable until it is removed or its list is cleared.
     */
    private static List<DXNewsObserver.MondifyNameSeccessObserver> mondifyNameSeccessObservers ;
    private static List<DXNewsObserver.MondifyPhotoSeccessObserver> mondifyPhotoSeccessObservers ;//修改头像
    private static List<DXNewsObserver.LoginSuccessObserver > loginOrRegistSuccessObservers ;
    private static List<DXNewsObserver.LogoutObserver> logoutObservers;
    private static List<DXNewsObserver.MemberFavforumObserver> memberFavforumObservers;
    private static List<DXNewsObserver.MemberFavforumChangedObserver> memberFavforumChangedObservers;
    private static List<DXNewsObserver.InteractionAddObserver> interactionAddObservers;
    private static List<DXNewsObserver.CommentAddObserver> commentAddObservers;
    private static List<DXNewsObserver.CollectionAddObserver> collectionAddObservers;
    private static List<DXNewsObserver.ChannelChangedObserver> changedObservers;
    private static List<DXNewsObserver.GetWeatherInfoObserver> getWeatherInfoObservers;
    private static List<DXNewsObserver.ShowReadDeleteObserver> showReadDeleteObservers;
    private static List<DXNewsObserver.ShowWantReadDeleteObserver> showWantReadDeleteObservers;
    private static List<DXNewsObserver.ShowReadShareSelectObserver> showReadShareSelectObservers;
    private static List<DXNewsObserver.ShowWantReadShareSelectObserver> showWantReadShareSelectObservers;
    private static List<DXNewsObserver.WXSuccessObserver> wxSuccessObservers;
    private static List<DXNewsObserver.AuthSuccessObserver> authSuccessObservers;
    private static List<DXNewsObserver.OnLikeFlagChangedObserver> likeFlagChangedObservers;

    /**
     * Synchronized on the class so two first calls cannot both see null and build two instances; a
     * second construction would reassign the static lists and drop listeners already registered.
     */
    public synchronized static DXNewsAgent getNeedAgent(){
        if(null == agent){
            agent = new DXNewsAgent();
        }
        return agent;
    }

    /**
     * Runs once, from getNeedAgent; running it again would replace every static list with an empty
     * one and lose all registrations.
     */
    private  DXNewsAgent(){
        mondifyNameSeccessObservers = new ArrayList<>();
        mondifyPhotoSeccessObservers = new ArrayList<>();
        loginOrRegistSuccessObservers = new ArrayList<>();
         logoutObservers = new ArrayList<>();
         memberFavforumObservers = new ArrayList<>();
         memberFavforumChangedObservers = new ArrayList<>();
         interactionAddObservers = new ArrayList<>();
         commentAddObservers = new ArrayList<>();
         collectionAddObservers = new ArrayList<>();
        changedObservers = new ArrayList<>();
        getWeatherInfoObservers = new ArrayList<>();
        showReadDeleteObservers = new ArrayList<>();
        showWantReadDeleteObservers = new ArrayList<>();
        showReadShareSelectObservers = new ArrayList<>();
        showWantReadShareSelectObservers = new ArrayList<>();
        wxSuccessObservers = new ArrayList<>();
        authSuccessObservers = new ArrayList<>();
        likeFlagChangedObservers = new ArrayList<>();
    }

    //修改名称
    public void addMondifyNameSeccessObservers(DXNewsObserver.MondifyNameSeccessObserver observer){
        // No null check is needed here, because an instance can only come from getNeedAgent, whose
        // constructor has already filled this list. ArrayList allows duplicates, so adding the
        // same observer twice makes each notify call it twice.
        mondifyNameSeccessObservers.add(observer);
    }
    public void removeMondifyNameSeccessObserver(DXNewsObserver.MondifyNameSeccessObserver observer){
        if(null != mondifyNameSeccessObservers){
            // remove(Object) drops only the first entry equal to the observer. An observer added
            // twice is still registered once after one call, and an observer that was never added
            // is ignored.
            mondifyNameSeccessObservers.remove(observer);
        }
    }
    public void notifyMondifyNameSeccessObservers(String result){
        if(null != mondifyNameSeccessObservers){
            // The size is re-read on each pass, so a listener added during a callback is also
            // called in this round. A listener that removes itself shifts the next one into its
            // index, which is then skipped: with [A, B, C], A removing itself at i=0 leaves i=1
            // pointing at C, so B is not called. Every notify method below uses this same index
            // loop.
            for (int i=0;i<mondifyNameSeccessObservers.size();i++){
                mondifyNameSeccessObservers.get(i).handleMondifyName(result);
            }
        }
    }
    //修改头像
    public void addMondifyPhotoSeccessObservers(DXNewsObserver.MondifyPhotoSeccessObserver observer){
        mondifyPhotoSeccessObservers.add(observer);
    }
    public void removeMondifyPhotoSeccessObserver(DXNewsObserver.MondifyPhotoSeccessObserver observer) {
        if (null != mondifyPhotoSeccessObservers) {
            mondifyPhotoSeccessObservers.remove(observer);
        }
    }

    /**
     * Each listener receives the same result string, in registration order.
     */
    public void notifyMondifyPhotoSeccessObservers(String result){
        if(null != mondifyPhotoSeccessObservers){
            for (int i=0;i<mondifyPhotoSeccessObservers.size();i++){
                mondifyPhotoSeccessObservers.get(i).handleMondifyPhoto(result);
            }
        }
    }
    //登陆或注册成功
    public void addLoginSuccessObservers(DXNewsObserver.LoginSuccessObserver observer){
        loginOrRegistSuccessObservers.add(observer);
    }
    public void removeLoginSuccessObserver(DXNewsObserver.LoginSuccessObserver observer){
        if(null != loginOrRegistSuccessObservers){
            loginOrRegistSuccessObservers.remove(observer);
        }
    }
    /**
     * Every registered login listener receives the same isChanged value, in registration order.
     */
    public void notifyLoginSuccessObservers( boolean isChanged){
        if(null != loginOrRegistSuccessObservers){
            for (int i=0;i< loginOrRegistSuccessObservers.size();i++){
                loginOrRegistSuccessObservers.get(i).onLoginSuccess(isChanged);
            }
        }
    }
    /**
     * Empties the whole login list in one call, unlike removeLoginSuccessObserver, which drops a
     * single entry.
     */
    public void removeLoginSuccessObservers(){
        if(null != loginOrRegistSuccessObservers){
            loginOrRegistSuccessObservers.clear();
        }
    }

    //登出
    public void addLogoutSuccessObservers(DXNewsObserver.LogoutObserver observer){
        logoutObservers.add(observer);
    }

    public void removeLogoutSuccessObserver(DXNewsObserver.LogoutObserver observer){
        if(null != logoutObservers){
            logoutObservers.remove(observer);
        }
    }

    /**
     * Empties the logout list; listeners registered afterwards are still notified by later calls.
     */
    public void removeLogoutSuccessObservers(){
        if(null != logoutObservers){
            logoutObservers.clear();
        }
    }

    /**
     * Callbacks run synchronously on the calling thread, so this returns only after every logout
     * listener has finished.
     */
    public void notifyLogoutSuccessObservers(){
        if(null != logoutObservers){
            for (int i=0;i< logoutObservers.size();i++){
                logoutObservers.get(i).onLogoutSuccess();
            }
        }
    }
    //栏目查询
    public void addMemberFavforumObserver(DXNewsObserver.MemberFavforumObserver observer){
        memberFavforumObservers.add(observer);
    }

    public void removeMemberFavforumObserver(DXNewsObserver.MemberFavforumObserver observer){
        if(null != memberFavforumObservers){
            memberFavforumObservers.remove(observer);
        }
    }

    public void notifyMemberFavforumObserver(){
        if(null != memberFavforumObservers){
            for (int i=0;i< memberFavforumObservers.size();i++){
                memberFavforumObservers.get(i).onMemberFavforumSuccess();
            }
        }
    }
    //栏目修改
    public void addMemberFavforumChangedObserver(DXNewsObserver.MemberFavforumChangedObserver observer){
        memberFavforumChangedObservers.add(observer);
    }

    public void removeMemberFavforumChangedObserver(DXNewsObserver.MemberFavforumChangedObserver observer){
        if(null != memberFavforumChangedObservers){
            memberFavforumChangedObservers.remove(observer);
        }
    }

    /**
     * Carries no data, so listeners must fetch the changed state themselves.
     */
    public void notifyMemberFavforumChangedObserver(){
        if(null != memberFavforumChangedObservers){
            for (int i=0;i< memberFavforumChangedObservers.size();i++){
                memberFavforumChangedObservers.get(i).onMemberFavforumChanged();
            }
        }
    }
    //互动增加
    public void addInteractionAddObservers(DXNewsObserver.InteractionAddObserver observer){
        interactionAddObservers.add(observer);
    }

    public void removeInteractionAddObserver(DXNewsObserver.InteractionAddObserver observer){
        if(null != interactionAddObservers){
            interactionAddObservers.remove(observer);
        }
    }
    /**
     * This overload takes no argument and empties the whole interaction list instead of removing
     * one entry.
     */
    public void removeInteractionAddObserver(){
        if(null != interactionAddObservers){
            interactionAddObservers.clear();
        }
    }

    //评论成功增加
    public void addCommentAddObservers(DXNewsObserver.CommentAddObserver observer){
        commentAddObservers.add(observer);
    }

    public void removeCommentAddObserver(DXNewsObserver.CommentAddObserver observer){
        if(null != commentAddObservers){
            commentAddObservers.remove(observer);
        }
    }
    /**
     * The same comment id goes to every listener, in registration order.
     */
    public void notifyCommentAddObserver(int id){
        if(null != commentAddObservers){
            for (int i=0;i< commentAddObservers.size();i++){
                commentAddObservers.get(i).commentAddSuccess(id);
            }
        }
    }
    public void removeCommentAddObserver(){
        if(null != commentAddObservers){
            commentAddObservers.clear();
        }
    }
    //收藏成功增加
    public void addCollectionAddObservers(DXNewsObserver.CollectionAddObserver observer){
        collectionAddObservers.add(observer);
    }

    public void removeCollectionAddObserver(DXNewsObserver.CollectionAddObserver observer){
        if(null != collectionAddObservers){
            collectionAddObservers.remove(observer);
        }
    }
    public void notifyCollectionAddObserver(){
        if(null != collectionAddObservers){
            for (int i=0;i< collectionAddObservers.size();i++){
                collectionAddObservers.get(i).collectionAddSuccess(
                );
            }
        }
    }
    /**
     * The no-argument overload clears every collection listener rather than one.
     */
    public void removeCollectionAddObserver(){
        if(null != collectionAddObservers){
            collectionAddObservers.clear();
        }
    }
    //修改频道成功
    public void addChannelChangedObserver(DXNewsObserver.ChannelChangedObserver observer){
        changedObservers.add(observer);
    }
    public void removeChannelChangedObserver(DXNewsObserver.ChannelChangedObserver observer){
        if(null != changedObservers){
            changedObservers.remove(observer);
        }
    }
    public void notifyChannelChangedObserver(){
        if(null != changedObservers){
            for (int i=0;i< changedObservers.size();i++){
                changedObservers.get(i).onChannelChanged();
            }
        }
    }
    /**
     * Empties the channel list; a listener added after this is notified again by later calls.
     */
    public void removeChannelChangedObserver(){
        if(null != changedObservers){
            changedObservers.clear();
        }
    }
    //获取天气信息
    public void addGetWeatherInfoObserver(DXNewsObserver.GetWeatherInfoObserver observer){
        getWeatherInfoObservers.add(observer);
    }
    public void removeGetWeatherInfoObserver(DXNewsObserver.GetWeatherInfoObserver observer){
        if(null != getWeatherInfoObservers){
            getWeatherInfoObservers.remove(observer);
        }
    }
    /**
     * Each listener receives the same WeatherResult reference, so if one listener changes that
     * object, the listeners after it see the change.
     */
    public void notifyGetWeatherInfoObserver(WeatherResult result){
        if(null != getWeatherInfoObservers){
            for (int i=0;i< getWeatherInfoObservers.size();i++){
                getWeatherInfoObservers.get(i).onGetWeatherInfo(result);
            }
        }
    }
    public void removeGetWeatherInfoObserver(){
        if(null != getWeatherInfoObservers){
            getWeatherInfoObservers.clear();
        }
    }

    //切换我的阅读中的删除按钮的显隐
    public void addShowReadDeleteObservers(DXNewsObserver.ShowReadDeleteObserver observer){
        showReadDeleteObservers.add(observer);
    }
    public void removeShowReadDeleteObserver(DXNewsObserver.ShowReadDeleteObserver observer){
        if(null != showReadDeleteObservers){
            showReadDeleteObservers.remove(observer);
        }
    }
    /**
     * isShow is passed through unchanged. The agent stores no visibility state, so a listener
     * registered after a notify does not learn the current value.
     */
    public void notifyShowReadDeleteObserver(boolean isShow){
        if(null != showReadDeleteObservers){
            for (int i=0;i< showReadDeleteObservers.size();i++){
                showReadDeleteObservers.get(i).showReadDelete(isShow);
            }
        }
    }
    /**
     * Clears every read-delete listener in one call, rather than one removal per listener.
     */
    public void removeAllShowReadDeleteObservers(){
        if(null != showReadDeleteObservers){
            showReadDeleteObservers.clear();
        }
    }

    //切换我的想看中的删除按钮的显隐
    public void addShowWantReadDeleteObservers(DXNewsObserver.ShowWantReadDeleteObserver observer){
        showWantReadDeleteObservers.add(observer);
    }
    public void removeShowWantReadDeleteObserver(DXNewsObserver.ShowWantReadDeleteObserver observer){
        if(null != showWantReadDeleteObservers){
            showWantReadDeleteObservers.remove(observer);
        }
    }
    /**
     * Same pass-through of isShow as the read-delete event, on its own list.
     */
    public void notifyShowWantReadDeleteObserver(boolean isShow){
        if(null != showWantReadDeleteObservers){
            for (int i=0;i< showWantReadDeleteObservers.size();i++){
                showWantReadDeleteObservers.get(i).showWantReadDelete(isShow);
            }
        }
    }
    public void removeAllShowWantReadDeleteObservers(){
        if(null != showWantReadDeleteObservers){
            showWantReadDeleteObservers.clear();
        }
    }

    //我的阅读分享组件显隐
    public void addReadShareSelectObservers(DXNewsObserver.ShowReadShareSelectObserver observer){
        showReadShareSelectObservers.add(observer);
    }
    public void removeReadShareSelectObserver(DXNewsObserver.ShowReadShareSelectObserver observer){
        if(null != showReadShareSelectObservers){
            showReadShareSelectObservers.remove(observer);
        }
    }
    /**
     * Passes isShow unchanged to each read-share listener, in registration order.
     */
    public void notifyReadShareSelectObserver(boolean isShow){
        if(null != showReadShareSelectObservers){
            for (int i=0;i< showReadShareSelectObservers.size();i++){
                showReadShareSelectObservers.get(i).showReadShareSelect(isShow);
            }
        }
    }
    public void removeReadShareSelectObservers(){
        if(null != showReadShareSelectObservers){
            showReadShareSelectObservers.clear();
        }
    }
    /**
     * Runs the same loop as notifyReadShareSelectObserver, so both names reach the same list with
     * the same flag.
     */
    public void notifyReadShareSelectObservers(boolean isShow){
        if(null != showReadShareSelectObservers){
            for (int i=0;i< showReadShareSelectObservers.size();i++){
                showReadShareSelectObservers.get(i).showReadShareSelect(isShow);
            }
        }
    }


    //我的想看分享组件显隐
    public void addWantReadShareSelectObservers(DXNewsObserver.ShowWantReadShareSelectObserver observer){
        showWantReadShareSelectObservers.add(observer);
    }
    public void removeWantReadShareSelectObserver(DXNewsObserver.ShowWantReadShareSelectObserver observer){
        if(null != showWantReadShareSelectObservers){
            showWantReadShareSelectObservers.remove(observer);
        }
    }
    /**
     * Passes isShow unchanged to each want-read-share listener, in registration order.
     */
    public void notifyWantReadShareSelectObserver(boolean isShow){
        if(null != showWantReadShareSelectObservers){
            for (int i=0;i< showWantReadShareSelectObservers.size();i++){
                showWantReadShareSelectObservers.get(i).showWantReadShareSelect(isShow);
            }
        }
    }
    public void removeWantReadShareSelectObservers(){
        if(null != showWantReadShareSelectObservers){
            showWantReadShareSelectObservers.clear();
        }
    }
    /**
     * Runs the same loop as notifyWantReadShareSelectObserver on the same list.
     */
    public void notifyWantReadShareSelectObservers(boolean isShow){
        if(null != showWantReadShareSelectObservers){
            for (int i=0;i< showWantReadShareSelectObservers.size();i++){
                showWantReadShareSelectObservers.get(i).showWantReadShareSelect(isShow);
            }
        }
    }

    //微信成功
    public void addWxSuccessObservers(DXNewsObserver.WXSuccessObserver observer){
        wxSuccessObservers.add(observer);
    }
    public void removeWxSuccessObservers(DXNewsObserver.WXSuccessObserver observer){
        if(null != wxSuccessObservers){
            wxSuccessObservers.remove(observer);
        }
    }
    /**
     * Success and failure share one list. notifyWxFailObservers below calls onFail on these same
     * registrations, so each listener must handle both outcomes.
     */
    public void notifyWxSuccessObservers(){
        if(null != wxSuccessObservers){
            for (int i=0;i< wxSuccessObservers.size();i++){
                wxSuccessObservers.get(i).onSuccess();
            }
        }
    }
    //微信失败
    public void notifyWxFailObservers(){
        if(null != wxSuccessObservers){
            for (int i=0;i< wxSuccessObservers.size();i++){
                wxSuccessObservers.get(i).onFail();
            }
        }
    }

    //第三方登录成功
    public void addAuthSuccessObservers(DXNewsObserver.AuthSuccessObserver observer){
        authSuccessObservers.add(observer);
    }
    public void removeAuthSuccessObservers(DXNewsObserver.AuthSuccessObserver observer){
        if(null != authSuccessObservers){
            authSuccessObservers.remove(observer);
        }
    }
    /**
     * type is forwarded as given, including null, to each listener in registration order.
     */
    public void notifyAuthSuccessObservers(String type){
        if(null != authSuccessObservers){
            for (int i=0;i< authSuccessObservers.size();i++){
                authSuccessObservers.get(i).onAuthSuccess(type);
            }
        }
    }
    //点赞
    public void addLikeFlagChangedObserver(DXNewsObserver.OnLikeFlagChangedObserver observer){
        likeFlagChangedObservers.add(observer);
    }
    public void removeLikeFlagChangedObserver(DXNewsObserver.OnLikeFlagChangedObserver observer){
        if(null != likeFlagChangedObservers){
            likeFlagChangedObservers.remove(observer);
        }
    }
    /**
     * id and type are forwarded unchanged to each listener, in registration order.
     */
    public void notifyLikeFlagChangedObserver(String id,String type){
        if(null != likeFlagChangedObservers){
            for (int i=0;i< likeFlagChangedObservers.size();i++){
                likeFlagChangedObservers.get(i).onLikeFlagChanged(id,type);
            }
        }
    }

}
