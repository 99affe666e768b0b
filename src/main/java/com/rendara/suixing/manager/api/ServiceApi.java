/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Retrofit builds the implementation
 * and resolves each relative path against the base URL of the instance that creates it. Every
 * method except one is a form-encoded POST whose map entries become form fields, and its Flowable
 * emits the raw ResponseBody for the caller to parse. groupMembers is a GET: it sends userId as a
 * decimal query value, leaves out a null groupId, and needs a converter registered to build
 * BaseBean<ArrayList<GroupMemberBean>>. No request is sent until the returned stream is
 * subscribed.
 */
package com.rendara.suixing.manager.api;

import com.rendara.suixing.bean.BaseBean;
import com.rendara.suixing.bean.GroupMemberBean;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ServiceApi {

    @FormUrlEncoded
    @POST("index/periphery")
    Flowable<ResponseBody> requestPer(@FieldMap HashMap<String, Object>params);

    //当前登录的用户对其他用户关注或取消关注
    @FormUrlEncoded
    @POST("relation/isrelation")
    Flowable<ResponseBody> followOrCancel(@FieldMap HashMap<String, Object>params);

    //获取用户个人中心信息
    @FormUrlEncoded
    @POST("user/othercenter")
    Flowable<ResponseBody> getOtherPage(@FieldMap HashMap<String, Object>params);

    //获取通过环信id获取用户个人中心信息
    @FormUrlEncoded
    @POST("user/otherHxCenter")
    Flowable<ResponseBody> getOtherPageByHx(@FieldMap HashMap<String, Object>params);

    //登录
    @FormUrlEncoded
    @POST("login/loginPwd")
    Flowable<ResponseBody> requestLogin(@FieldMap HashMap<String, Object>params);

    /**
     * Has the same form POST shape as requestLogin. The interface checks no field names; the body
     * holds whatever the caller puts in the map.
     */
    @FormUrlEncoded
    @POST("login/loginWx")
    Flowable<ResponseBody> requestWcLogin(@FieldMap HashMap<String, Object>params);

    /**
     * The parameter is declared as HashMap, so a caller holding only a Map must copy it into a
     * HashMap first.
     */
    @FormUrlEncoded
    @POST("login/loginQq")
    Flowable<ResponseBody> requestQqLogin(@FieldMap HashMap<String, Object>params);

    //注册
    @FormUrlEncoded
    @POST("registor/regist")
    Flowable<ResponseBody> requestRegist(@FieldMap Map<String, Object>params);

    //登录短信验证码
    @FormUrlEncoded
    @POST("sms/loginSendSms")
    Flowable<ResponseBody> requestLoginSms(@FieldMap Map<String, Object>params);

    //重置密码
    @FormUrlEncoded
    @POST("registor/resetPwd")
    Flowable<ResponseBody> requestReSetPwd(@FieldMap Map<String, Object>params);

    //点赞
    @FormUrlEncoded
    @POST("praise/givePraise")
    Flowable<ResponseBody> requestPraise(@FieldMap Map<String, Object>params);

    //收藏
    @FormUrlEncoded
    @POST("collect/giveCollect")
    Flowable<ResponseBody> requestCollect(@FieldMap Map<String, Object>params);

    //评论
    @FormUrlEncoded
    @POST("comments/addComments")
    Flowable<ResponseBody> requestAddComments(@FieldMap HashMap<String, Object>params);

    //查询评论列表
    @FormUrlEncoded
    @POST("comments/gainComments")
    Flowable<ResponseBody>requestCommentList(@FieldMap HashMap<String, Object>params);

    //查询动态列表
    @FormUrlEncoded
    @POST("dynamic/dynamics")
    Flowable<ResponseBody>loadDynamicsList(@FieldMap HashMap<String, Object>params);

    @FormUrlEncoded
    @POST("dynamic/detail")
    Flowable<ResponseBody>loadDynamicsDetails(@FieldMap HashMap<String, Object>params);

    /**
     * Reading the ResponseBody with string() consumes it, so the body can be read only once and
     * should be closed once it is used.
     */
    @FormUrlEncoded
    @POST("find/info")
    Flowable<ResponseBody>loadFindInfo(@FieldMap HashMap<String, Object>params);

    /**
     * An empty map still sends a POST, with an empty form body.
     */
    @FormUrlEncoded
    @POST("user/center")
    Flowable<ResponseBody> getUserCenterInfo(@FieldMap HashMap<String, Object>params);

    /**
     * 修改个人信息
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("user/update")
    Flowable<ResponseBody> changeUserInfo(@FieldMap HashMap<String, Object>params);


    /**
     * Takes Map rather than HashMap, so any Map implementation can be passed, since Retrofit only
     * reads its entries.
     */
    @FormUrlEncoded
    @POST("dynamic/article")
    Flowable<ResponseBody> shareToDynamic(@FieldMap Map<String, Object>params);

    /**
     * 我的话题
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("theme/ownThemes")
    Flowable<ResponseBody>getMyTopicList(@FieldMap HashMap<String, Object>params);

    /**
     * 我的收藏
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("collect/myCollect")
    Flowable<ResponseBody>getCollectList(@FieldMap HashMap<String, Object>params);

    /**
     * 我的动态
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("dynamic/ownDynamics")
    Flowable<ResponseBody>getMyDynamicList(@FieldMap HashMap<String, Object>params);

    /**
     * 我的地址
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("scenicspot/ownSpots")
    Flowable<ResponseBody>getMyAddressList(@FieldMap HashMap<String, Object>params);

    /**
     * 我的关注
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("relation/relations")
    Flowable<ResponseBody>getFollowsList(@FieldMap HashMap<String, Object>params);

    /**
     * 我的粉丝
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("relation/ownFans")
    Flowable<ResponseBody>getFansList(@FieldMap HashMap<String, Object>params);

    /**
     * These paths have no leading slash, so each is added after the base URL's path. Retrofit only
     * accepts a base URL that ends with '/'.
     */
    @FormUrlEncoded
    @POST("article/teamwork")
    Flowable<ResponseBody>toTeamWork(@FieldMap HashMap<String, Object>params);

    /**
     * The field order in the body follows the map's iteration order; for example, a LinkedHashMap
     * keeps insertion order.
     */
    @FormUrlEncoded
    @POST("article/info")
    Flowable<ResponseBody>themeInfo(@FieldMap Map<String, Object>params);

    /**
     * 话题搜索
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("article/articles")
    Flowable<ResponseBody>searchAtricles(@FieldMap Map<String, Object>params);

    /**
     * 添加地址
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("scenicspot/addSpot")
    Flowable<ResponseBody>addScenic(@FieldMap HashMap<String, Object>params);

    /**
     * 添加专题
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("article/addArticle")
    Flowable<ResponseBody>addTheme(@FieldMap HashMap<String, Object>params);

    /**
     * 添加举报
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("complaint/addComplaint")
    Flowable<ResponseBody> addComplaint(@FieldMap Map<String, Object>params);

    /**
     * 分享服务
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("share/shareService")
    Flowable<ResponseBody>shareService(@FieldMap HashMap<String, Object>params);

    /**
     * 意见反馈
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("feedback/addFeedback")
    Flowable<ResponseBody>feedBack(@FieldMap HashMap<String, Object>params);

    /**
     * 好友列表
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("friends/friends")
    Flowable<ResponseBody>getContactList(@FieldMap HashMap<String, Object>params);

    /**
     * 热门专题
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("article/hotTheme")
    Flowable<ResponseBody>hotTheme(@FieldMap Map<String, Object>params);

    /**
     *动态转发
     */
    @FormUrlEncoded
    @POST("dynamic/forward")
    Flowable<ResponseBody>requestDynamicForward(@FieldMap HashMap<String, Object>params);

    /**
     * 删除某个动态
     */
    @FormUrlEncoded
    @POST("dynamic/delDynamic")
    Flowable<ResponseBody>deleteDynamic(@FieldMap HashMap<String, Object>params);

    /**
     * A non-2xx status, such as 404, reaches the subscriber as an HttpException in onError,
     * because the declared type is the body rather than a Response wrapper.
     */
    @FormUrlEncoded
    @POST("article/delete")
    Flowable<ResponseBody>deleteArticle(@FieldMap HashMap<String, Object>params);

    /**
     * Network failures reach the subscriber through onError as an IOException.
     */
    @FormUrlEncoded
    @POST("article/auditing")
    Flowable<ResponseBody>auditing(@FieldMap Map<String, Object>params);

    /**
     * The returned Flowable emits one ResponseBody and then completes.
     */
    @FormUrlEncoded
    @POST("article/getTempId")
    Flowable<ResponseBody>getThemeId(@FieldMap HashMap<String, Object>params);

    /**
     * This is the only path that begins with h5/, but it resolves against the same base URL as the
     * others.
     */
    @FormUrlEncoded
    @POST("h5/getArticle")
    Flowable<ResponseBody>getH5Article(@FieldMap HashMap<String, Object>params);

    /**
     * Only the path string decides what is sent to the server; renaming the method does not change
     * the request.
     */
    @FormUrlEncoded
    @POST("user/owerMedal")
    Flowable<ResponseBody>owerMedal(@FieldMap HashMap<String, Object>params);

    /**
     * 全部成员
     */
    @GET("article/groupMembers")
    Observable<BaseBean<ArrayList<GroupMemberBean>>>groupMembers(@Query("groupId") String groupId, @Query("userId")int userId);

    /**
     * A nested value, such as a List, is sent as its toString text in a single field rather than
     * expanded into repeated fields.
     */
    @FormUrlEncoded
    @POST("dynamic/addDynamicsList")
    Flowable<ResponseBody>addDynamicsList(@FieldMap Map<String, Object>params);

    /**
     * Each subscription builds and sends a fresh request, so subscribing to the same Flowable
     * twice posts twice.
     */
    @FormUrlEncoded
    @POST("integral/manage")
    Flowable<ResponseBody>IntergalManage(@FieldMap Map<String, Object>params);
}
