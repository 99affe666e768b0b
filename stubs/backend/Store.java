/*
 * State and endpoints of the backend stand-in (see BackendServer: the Suixing backend server is an outside
 * service that can't be had here). Kept in memory; the contract is ServiceApi, the JSON keys are the
 * field names of the app's beans.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;

class Store {
    static final int START_SCORE = 100;                       // points a new account starts with
    static final double DEF_LAT = 39.904989, DEF_LON = 116.405285;  // the app's default (Beijing)
    static final String[] TERMS = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至",
            "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至"};
    static final int[] TERM_START = {105, 120, 204, 219, 305, 320, 404, 420, 505, 521, 605, 621,
            707, 722, 807, 823, 907, 923, 1008, 1023, 1107, 1122, 1207, 1221};   // month*100+day, approximate
    static final String[] ACHIEVEMENTS = {"发布第一条动态", "发布第一个话题", "发布第一个地点", "获得第一个粉丝"};

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class User {
        int id, score = START_SCORE, isPush;
        String phone_num = "", pwd = "", openId = "", hxUser = "", hxPwd = "", nickname = "", headPortrait = "",
                signature = "", brithday = "", province = "", city = "", area = "", gender = "";
    }

    static class Dyn {
        int id, userId, type, relayId;   // type 1 = forward of relayId (context = the forwarder's words)
        long createTime;
        String context = "", images = "", address = "";
    }

    static class Comment {
        int id, userId;
        long createTime;
        String context = "", images = "";
    }

    static class Art implements Cloneable {
        int id, userId, classify, integral, status;   // status 0 pending, 1 approved, 2 rejected
        long createTime, editTime;
        String name = "", images = "", describes = "", address = "", latitude = "", longitude = "", connectUrl = "",
                groupName = "";
        List<Integer> labels = new ArrayList<>(), related = new ArrayList<>();

        Art copy() {
            try {
                return (Art) clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static class Rev {   // a pending teamwork revision of article `of`
        int id, of, userId;
        long createTime;
        String name, images, address, latitude, longitude, describes;
        List<Integer> labels, related;
    }

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, String> codes = new HashMap<>();                    // phone -> last SMS code
    final Map<Integer, Map<Integer, Long>> follows = new HashMap<>();     // follower -> (followed -> since)
    final Map<String, Map<Integer, Long>> praises = new HashMap<>();      // "a<id>" / "d<id>" -> (user -> since)
    final Map<String, Map<Integer, Long>> collects = new HashMap<>();
    final Map<String, List<Comment>> comments = new HashMap<>();
    final Map<Integer, Dyn> dyns = new LinkedHashMap<>();
    final Map<Integer, Art> arts = new LinkedHashMap<>();
    final Map<Integer, Rev> revs = new LinkedHashMap<>();
    final Map<Integer, String> drafts = new HashMap<>();                  // H5 bodies saved by the editor page
    final Set<String> paid = new HashSet<>();                             // "user:article" unlocked with points
    final Map<String, Set<Integer>> groups = new HashMap<>();             // HuanXin group id -> members
    final List<Map<String, String>> records = new ArrayList<>();          // complaints, feedback, shares
    final Map<String, byte[]> objects = new HashMap<>();                  // OSS object key -> bytes
    final Map<String, String> objectTypes = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();                   // WeChat access_token -> openid
    final Random random = new Random();
    int userSeq, dynSeq, artSeq, commentSeq;   // artSeq numbers articles, revisions and temp ids alike
    static int stores;                         // the IM server keeps its accounts across resets: HuanXin ids stay new
    final int store = ++stores;
    long clock;

    /** The ServiceApi endpoints; returns the envelope's data, or null when there is no such endpoint. */
    Object call(String path, Map<String, String> p) {
        int me = i(p, "userId");
        String phone = s(p, "phone_num");
        switch (path) {
            // accounts
            case "sms/loginSendSms":
                if (phone.isEmpty()) throw new Fail(400, "手机号不能为空");
                if (p.containsKey("pwd")) {   // PhoneCodeLoginPresenter.login: the code comes as pwd
                    checkCode(phone, s(p, "pwd"));
                    return userBean(registered(phone));
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("[SMS] to " + phone + ": 您的验证码是 " + code);
                return "1";
            case "registor/regist": {
                if (byPhone(phone) != null) throw new Fail(400, "该手机号已注册");
                checkCode(phone, s(p, "sms_code"));
                User u = newUser(s(p, "nickname"));
                u.phone_num = phone;
                u.pwd = s(p, "pwd");
                return userBean(u);
            }
            case "registor/resetPwd": {
                User u = registered(phone);
                checkCode(phone, s(p, "sms_code"));
                u.pwd = s(p, "pwd");
                return "1";
            }
            case "login/loginPwd": {
                User u = byPhone(phone);
                if (u == null || !u.pwd.equals(s(p, "pwd"))) throw new Fail(400, "手机号或密码错误");
                return userBean(u);
            }
            case "login/loginWx":
            case "login/loginQq": {
                if (s(p, "open_id").isEmpty()) throw new Fail(400, "open_id不能为空");
                String key = (path.endsWith("Wx") ? "wx:" : "qq:") + s(p, "open_id");
                for (User u : users.values()) if (u.openId.equals(key)) return userBean(u);
                User u = newUser(s(p, "nickname"));
                u.openId = key;
                u.headPortrait = s(p, "photo");
                u.gender = s(p, "gender");
                return userBean(u);
            }

            // users and relations
            case "user/update": {
                User u = need(me);
                for (String k : new String[]{"nickname", "headPortrait", "signature", "brithday", "province", "city", "area"}) {
                    if (!p.containsKey(k)) continue;
                    try {
                        User.class.getDeclaredField(k).set(u, p.get(k));
                    } catch (ReflectiveOperationException e) {
                        throw new AssertionError(e);
                    }
                }
                if (p.containsKey("isPush")) u.isPush = i(p, "isPush");
                return userBean(u);
            }
            case "user/center": {
                User u = users.get(me);
                if (u == null) return new ArrayList<>();
                return m("id", u.id, "nickname", u.nickname, "signature", u.signature,
                        "relationSum", follows(u.id).size(), "passiveSum", fans(u.id).size(), "score", u.score,
                        "spotSum", approvedOf(u.id, 1).size(), "themeSum", approvedOf(u.id, 0).size(),
                        "dynamicSum", dynsOf(u.id).size(), "collectSum", collected(u.id).size());
            }
            case "user/othercenter":
            case "user/otherHxCenter": {
                User o = null;
                if (path.equals("user/otherHxCenter")) {
                    for (User u : users.values()) if (u.hxUser.equals(s(p, "hxUser"))) o = u;
                } else {
                    o = users.get(i(p, "otherId"));
                }
                if (o == null) throw new Fail(404, "用户不存在");
                List<Object> ds = new ArrayList<>();
                for (Dyn d : page(dynsOf(o.id), 1, 20)) ds.add(dynBean(d, me));
                return m("id", o.id, "nickname", o.nickname, "headPortrait", o.headPortrait, "signature", o.signature,
                        "hxUser", o.hxUser, "passiveSum", fans(o.id).size(), "relationSum", follows(o.id).size(),
                        "score", o.score, "spotSum", approvedOf(o.id, 1).size(), "themeSum", approvedOf(o.id, 0).size(),
                        "isRelation", follows(me).containsKey(o.id) ? 1 : 0, "dynamics", ds);
            }
            case "user/owerMedal":
                return users.containsKey(me) ? medals(users.get(me), i(p, "type")) : new ArrayList<>();
            case "relation/isrelation": {
                need(me);
                int other = need(i(p, "followerId")).id;
                if (other == me) throw new Fail(400, "不能关注自己");
                if (i(p, "type") == 0) {
                    if (!follows(me).containsKey(other)) follows(me).put(other, now());
                } else {
                    follows(me).remove(other);
                }
                return "1";
            }
            case "relation/relations":
            case "relation/ownFans": {
                List<Integer> ids = path.endsWith("Fans") ? fans(me) : newestFirst(follows(me));
                List<Object> out = new ArrayList<>();
                for (int id : page(ids, p)) {
                    User u = users.get(id);
                    out.add(m("relationId", u.id, "nickname", u.nickname, "headPhoto", u.headPortrait,
                            "followCount", fans(u.id).size(),
                            "spotCount", approvedOf(u.id, 0).size() + approvedOf(u.id, 1).size(),
                            "isRelation", follows(me).containsKey(u.id) ? 1 : 0));
                }
                return out;
            }
            case "friends/friends": {   // IM contacts: mutual follows
                List<Object> out = new ArrayList<>();
                for (int id : newestFirst(follows(me))) {
                    if (!follows(id).containsKey(me)) continue;
                    User u = users.get(id);
                    char c = u.nickname.isEmpty() ? '#' : Character.toUpperCase(u.nickname.charAt(0));
                    out.add(m("hxUser", u.hxUser, "nickname", u.nickname, "headPortrait", u.headPortrait,
                            "initialLetter", c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#"));
                }
                return out;
            }

            // map and discover
            case "index/periphery": {
                List<Object> banner = new ArrayList<>();
                for (Art a : hot(approved(-1), 5)) banner.add(banner(a, me));
                return m("banner", banner, "spots", nearby(p, Integer.MAX_VALUE));
            }
            case "find/info": {
                List<Art> ok = approved(-1), top = hot(ok, 5);
                if (ok.isEmpty()) return new LinkedHashMap<>();
                List<Object> themes = new ArrayList<>(), spots = new ArrayList<>(), tops = new ArrayList<>();
                for (Art a : page(hot(approved(0), Integer.MAX_VALUE), p)) {
                    themes.add(m("id", a.id, "name", a.name, "images", a.images, "commentsCount", comments("a" + a.id).size(),
                            "praiseCount", users(praises, "a" + a.id).size(), "classify", a.classify, "integral", a.integral,
                            "isIntegral", isIntegral(me, a), "connectUrl", a.connectUrl));
                }
                for (Art a : top) tops.add(banner(a, me));
                for (Map<String, Object> spot : nearby(p, i(p, "spotCount") > 0 ? i(p, "spotCount") : Integer.MAX_VALUE)) {
                    Art a = arts.get((Integer) spot.get("id"));
                    spot.put("hot", top.contains(a) && hotness(a) > 0 ? 1 : 0);   // among the hottest, not just newest
                    spots.add(spot);
                }
                if (themes.isEmpty() && i(p, "page") > 1) spots.clear();   // past the last page: the client ends on empty spots
                return m("themes", themes, "top", tops, "spots", spots);
            }

            // dynamics
            case "dynamic/addDynamicsList":
                need(me);
                return newDyn(me, 0, s(p, "context"), s(p, "images"), "").id;
            case "dynamic/forward": {
                need(me);
                Dyn o = dyn(i(p, "dynamicId"));
                newDyn(me, 1, s(p, "context"), "", "").relayId = o.id;
                return "1";
            }
            case "dynamic/article": {   // share an article into the feed: type 2 topic, 3 place
                need(me);
                Art a = art(i(p, "articleId"));
                newDyn(me, i(p, "type"), a.name, a.images, a.address);
                return "1";
            }
            case "dynamic/delDynamic": {
                Dyn d = dyn(i(p, "dynamicId"));
                if (d.userId != me) throw new Fail(403, "只能删除自己的动态");
                dyns.remove(d.id);
                forget("d" + d.id);
                return "1";
            }
            case "dynamic/dynamics":
            case "dynamic/ownDynamics": {
                List<Dyn> all = path.startsWith("dynamic/own") ? dynsOf(me) : reversed(dyns.values());
                List<Object> out = new ArrayList<>();
                for (Dyn d : page(all, p)) out.add(dynBean(d, me));
                return out;
            }
            case "dynamic/detail": {
                Dyn d = dyns.get(i(p, "dynamicId"));
                return d == null ? new ArrayList<>() : dynBean(d, me);
            }

            // interactions
            case "praise/givePraise":
            case "collect/giveCollect": {
                need(me);
                String k = target(p);
                Map<Integer, Long> set = users(path.startsWith("praise") ? praises : collects, k);
                if (i(p, "status") == 0) {
                    if (!set.containsKey(me)) set.put(me, now());
                } else {
                    set.remove(me);
                }
                return set.size();
            }
            case "collect/myCollect": {
                List<Object> out = new ArrayList<>();
                for (String k : page(collected(me), p)) {
                    int id = Integer.parseInt(k.substring(1));
                    if (k.startsWith("d")) {
                        Dyn d = dyns.get(id), root = root(d);
                        out.add(m("id", id, "channelId", id, "type", 2, "classify", 0, "name", d.context,
                                "nickname", users.get(d.userId).nickname, "images", root == null ? "" : root.images,
                                "createTime", d.createTime));
                    } else {
                        Art a = arts.get(id);
                        out.add(m("id", id, "channelId", id, "type", a.classify == 0 ? 0 : 1, "classify", a.classify,
                                "name", a.name, "nickname", users.get(a.userId).nickname, "images", a.images,
                                "createTime", a.createTime));
                    }
                }
                return out;
            }
            case "comments/addComments": {
                need(me);
                Comment c = new Comment();
                c.id = ++commentSeq;
                c.userId = me;
                c.context = s(p, "context");
                c.images = s(p, "images");
                c.createTime = now();
                comments(target(p)).add(c);
                return commentBean(c);
            }
            case "comments/gainComments": {
                List<Object> out = new ArrayList<>();
                for (Comment c : comments(target(p))) out.add(commentBean(c));
                return out;
            }
            case "complaint/addComplaint":
            case "feedback/addFeedback":
            case "share/shareService": {
                need(me);
                Map<String, String> r = new LinkedHashMap<>(p);
                r.put("kind", path);
                r.put("createTime", String.valueOf(now()));
                records.add(r);
                return "1";
            }

            // articles
            case "article/getTempId":
                return ++artSeq;
            case "article/addArticle": {
                need(me);
                Art a = new Art();
                a.id = ++artSeq;
                a.userId = me;
                a.name = s(p, "name");
                a.images = s(p, "images");
                a.latitude = s(p, "latitude");
                a.longitude = s(p, "longitude");
                a.address = s(p, "address");
                a.integral = i(p, "integral");
                a.connectUrl = s(p, "connectUrl");
                a.classify = a.connectUrl.isEmpty() ? i(p, "classify") : 2;   // links arrive as classify 1
                String body = drafts.remove(i(p, "tempId"));
                a.describes = !s(p, "describes").isEmpty() ? s(p, "describes") : body == null ? "" : body;
                a.labels = ids(s(p, "themeId"));
                a.related = ids(s(p, "spotIds"));
                a.createTime = a.editTime = now();
                a.groupName = "sxgroup" + a.id;
                groups.put(a.groupName, new LinkedHashSet<>(Collections.singleton(me)));
                arts.put(a.id, a);
                if (i(p, "isDynamic") == 1) newDyn(me, a.classify == 0 ? 2 : 3, a.name, a.images, a.address);
                return a.id;
            }
            case "article/info": {
                int id = i(p, "articleId");
                Rev r = revs.get(id);   // the owner opens a pending revision by its arId
                Art a = arts.get(r != null ? r.of : id);
                if (a == null) return new ArrayList<>();
                if (r != null) {
                    a = a.copy();
                    apply(r, a);
                }
                return info(a, me);
            }
            case "article/articles": {
                boolean own = "1".equals(s(p, "isOwer"));
                int status = own ? i(p, "status") : 1;
                String classify = s(p, "classify"), word = s(p, "context");
                List<Object> out = new ArrayList<>();
                List<Art> found = new ArrayList<>();
                for (Art a : reversed(arts.values())) {
                    if ((!own || a.userId == me) && a.status == status && a.name.contains(word)
                            && (classify.isEmpty() || classify.equals("0") == (a.classify == 0))) found.add(a);
                }
                for (Art a : page(found, p)) out.add(brief(a, me));
                return out;
            }
            case "article/delete": {
                Art a = art(i(p, "articleId"));
                if (a.userId != me) throw new Fail(403, "只能删除自己的文章");
                arts.remove(a.id);
                forget("a" + a.id);
                revs.values().removeIf(r -> r.of == a.id);
                drafts.remove(a.id);
                groups.remove(a.groupName);
                return "1";
            }
            case "article/teamwork": {
                need(me);
                Art a = art(i(p, "id"));
                Rev r = new Rev();
                r.id = ++artSeq;
                r.of = a.id;
                r.userId = me;
                r.createTime = now();
                r.name = s(p, "name");
                r.images = s(p, "images");
                r.address = s(p, "address");
                r.latitude = s(p, "latitude");
                r.longitude = s(p, "longitude");
                String body = drafts.remove(a.id);   // the body saved in the editor page, if any
                r.describes = !s(p, "describes").isEmpty() ? s(p, "describes") : body;
                r.labels = p.containsKey("lables") ? new ArrayList<>() : a.labels;
                for (String name : s(p, "lables").split(",")) {   // label names -> topic ids
                    for (Art t : approved(0)) {
                        if (!name.trim().isEmpty() && t.name.equals(name.trim()) && !r.labels.contains(t.id)) r.labels.add(t.id);
                    }
                }
                // related articles: topics send spotIds; places send the one checked article as themeId (else their own id)
                r.related = a.classify == 0 ? ids(s(p, "spotIds")) : ids(i(p, "themeId") == a.id ? "" : s(p, "themeId"));
                revs.put(r.id, r);
                return "1";
            }
            case "article/auditing": {   // arId: a pending revision (owner applies/discards) or a pending article
                int id = i(p, "arId");
                boolean yes = i(p, "status") == 1;
                Rev r = revs.get(id);
                if (r != null) {
                    Art a = arts.get(r.of);
                    if (a.userId != me) throw new Fail(403, "只有作者可以审核");
                    if (yes) apply(r, a);
                    revs.remove(id);
                    return "1";
                }
                Art a = arts.get(id);
                if (a == null || a.status != 0) throw new Fail(404, "没有待审核的内容");
                a.status = yes ? 1 : 2;
                return "1";
            }
            case "article/hotTheme": {
                List<Object> out = new ArrayList<>();
                for (Art a : page(hot(approved(0), Integer.MAX_VALUE), p)) out.add(m("id", a.id, "name", a.name));
                return out;
            }
            case "article/groupMembers": {   // asked right after joining the group: record the member
                Set<Integer> members = groups.get(s(p, "groupId"));
                List<Object> out = new ArrayList<>();
                if (members == null) return out;
                if (users.containsKey(me)) members.add(me);
                for (int id : members) out.add(m("nickname", users.get(id).nickname, "image", users.get(id).headPortrait));
                return out;
            }
            case "h5/getArticle":
                return body(i(p, "aId"));
            case "integral/manage": {
                Art a = art(i(p, "arId"));
                if (isIntegral(me, a) == 2 || a.integral <= 0) return "1";
                User u = users.get(me);
                if (u == null || u.score < a.integral) throw new Fail(402, "积分不足");
                u.score -= a.integral;
                paid.add(me + ":" + a.id);
                return "1";
            }
            default:
                return null;
        }
    }

    /** The H5 body of a temp id or an article (editor draft first), "" when none. */
    String body(int id) {
        if (drafts.containsKey(id)) return drafts.get(id);
        if (arts.containsKey(id)) return arts.get(id).describes;
        Rev r = revs.get(id);
        return r == null ? "" : r.describes != null ? r.describes : body(r.of);
    }

    /** Approved places with coordinates, nearest first (MapScenic shape, plus isIntegral and connectUrl). */
    List<Map<String, Object>> nearby(Map<String, String> p, int count) {
        double lat = d(s(p, "latitude"), DEF_LAT), lon = d(s(p, "longitude"), DEF_LON);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Art a : approved(1)) {
            double alat = d(a.latitude, Double.NaN), alon = d(a.longitude, Double.NaN);
            if (Double.isNaN(alat) || Double.isNaN(alon)) continue;
            out.add(m("id", a.id, "classify", a.classify, "name", a.name, "images", a.images, "latitude", a.latitude,
                    "longitude", a.longitude, "distance", (int) Math.round(distance(lat, lon, alat, alon)),
                    "integral", a.integral, "isIntegral", isIntegral(i(p, "userId"), a), "connectUrl", a.connectUrl));
        }
        out.sort(Comparator.comparingInt(x -> (Integer) x.get("distance")));
        return out.size() > count ? new ArrayList<>(out.subList(0, count)) : out;
    }

    /**
     * WeChat's sign-in exchange is imitated here without checking the app. The appid, secret and
     * grant_type parameters that WeChat's access_token endpoint requires are never read, so a
     * request that leaves them out still succeeds here, whereas WeChat answers it with an error.
     */
    Map<String, Object> wx(String path, Map<String, String> p) {   // WeChat's sns/oauth2 exchange
        if (path.equals("/sns/oauth2/access_token")) {
            // Any non-empty code is accepted, and the same code may be used again and again, each
            // time getting a fresh token. WeChat honours only a code it issued itself, and only
            // once within a short time.
            if (s(p, "code").isEmpty()) return m("errcode", 40029, "errmsg", "invalid code");
            // The openid is the SHA-1 of the code, so one code always gives the same openid and
            // two different codes give two different openids. With WeChat, one person signing in
            // to one app keeps the same openid whatever code they bring, so a tester who signs in
            // twice here appears as two users.
            String openid = "o" + sha1("wx:" + s(p, "code")).substring(0, 27), token = UUID.randomUUID().toString();
            tokens.put(token, openid);
            // The refresh_token is random and never stored, and no refresh path is served, so it
            // can never be exchanged as it can with WeChat. expires_in reports 7200 seconds, but
            // the access token in tokens never expires and lasts until reset replaces the whole
            // Store.
            return m("access_token", token, "expires_in", 7200, "refresh_token", UUID.randomUUID().toString(),
                    "openid", openid, "scope", "snsapi_userinfo");
        }
        if (path.equals("/sns/userinfo")) {
            String openid = tokens.get(s(p, "access_token"));
            // This check behaves like WeChat in one respect: a token that was never issued, or
            // that is sent with another user's openid, gets an error instead of a profile.
            if (openid == null || !openid.equals(s(p, "openid"))) return m("errcode", 40001, "errmsg", "invalid credential");
            // The profile is fixed, unlike WeChat's, which returns the person's own data. Here sex
            // is always 0, headimgurl is always empty, and the nickname is a fixed prefix plus the
            // last four characters of the openid. The province, city, country and privilege fields
            // that WeChat also sends are missing.
            return m("openid", openid, "nickname", "微信用户" + openid.substring(openid.length() - 4), "sex", 0,
                    "headimgurl", "");
        }
        // Every other /sns/ path gets this error here, including WeChat's token-refresh and
        // token-check endpoints, which WeChat itself serves.
        return m("errcode", 40066, "errmsg", "invalid url");
    }

    // ---- accounts

    User newUser(String nickname) {
        User u = new User();
        u.id = ++userSeq;
        u.nickname = nickname;
        u.hxUser = "sx" + store + "_" + u.id;
        u.hxPwd = UUID.randomUUID().toString().substring(0, 8);
        users.put(u.id, u);
        return u;
    }

    User byPhone(String phone) {
        for (User u : users.values()) if (!phone.isEmpty() && u.phone_num.equals(phone)) return u;
        return null;
    }

    User registered(String phone) {
        User u = byPhone(phone);
        if (u == null) throw new Fail(404, "该手机号未注册");
        return u;
    }

    User need(int id) {
        User u = users.get(id);
        if (u == null) throw new Fail(401, "用户不存在，请先登录");
        return u;
    }

    void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) throw new Fail(400, "验证码错误");
    }

    Map<String, Object> userBean(User u) {
        return m("id", u.id, "nickname", u.nickname, "headPortrait", u.headPortrait, "signature", u.signature,
                "brithday", u.brithday, "province", u.province, "city", u.city, "area", u.area, "score", u.score,
                "isPush", u.isPush, "hxUser", u.hxUser, "hxPwd", u.hxPwd, "phone_num", u.phone_num, "gender", u.gender);
    }

    Map<Integer, Long> follows(int id) {
        return follows.computeIfAbsent(id, k -> new LinkedHashMap<>());
    }

    List<Integer> fans(int id) {
        Map<Integer, Long> since = new HashMap<>();
        for (Map.Entry<Integer, Map<Integer, Long>> e : follows.entrySet()) {
            if (e.getValue().containsKey(id)) since.put(e.getKey(), e.getValue().get(id));
        }
        return newestFirst(since);
    }

    // ---- dynamics, comments, praise and collect

    Dyn newDyn(int userId, int type, String context, String images, String address) {
        Dyn d = new Dyn();
        d.id = ++dynSeq;
        d.userId = userId;
        d.type = type;
        d.context = context;
        d.images = images;
        d.address = address;
        d.createTime = now();
        dyns.put(d.id, d);
        return d;
    }

    Dyn dyn(int id) {
        Dyn d = dyns.get(id);
        if (d == null) throw new Fail(404, "动态不存在");
        return d;
    }

    List<Dyn> dynsOf(int userId) {
        List<Dyn> out = new ArrayList<>();
        for (Dyn d : reversed(dyns.values())) if (d.userId == userId) out.add(d);
        return out;
    }

    /** The original a forward quotes (following forwards of forwards), null when deleted. */
    Dyn root(Dyn d) {
        while (d != null && d.type == 1) d = dyns.get(d.relayId);
        return d;
    }

    Map<String, Object> dynBean(Dyn d, int me) {
        User u = users.get(d.userId);
        String k = "d" + d.id;
        int forwards = 0;
        for (Dyn f : dyns.values()) if (f.type == 1 && f.relayId == d.id) forwards++;
        Map<String, Object> r = m("id", d.id, "userId", d.userId, "nickname", u.nickname, "headPortrait", u.headPortrait,
                "type", d.type, "relayId", d.relayId, "context", d.context, "images", d.images, "address", d.address,
                "createTime", d.createTime, "zfContext", "", "zzNickName", "");
        if (d.type == 1) {
            Dyn o = root(d);
            r.put("zfContext", d.context);
            r.put("context", o == null ? "" : o.context);
            r.put("images", o == null ? "" : o.images);
            r.put("zzNickName", o == null ? "" : users.get(o.userId).nickname);
        }
        List<Object> cs = new ArrayList<>();
        for (Comment c : comments(k)) cs.add(commentBean(c));
        r.putAll(counts(k, me));
        r.put("forwardCount", forwards);
        r.put("comments", cs);
        return r;
    }

    Map<String, Object> counts(String k, int me) {
        boolean commented = false;
        for (Comment c : comments(k)) commented |= c.userId == me;
        return m("praiseCount", users(praises, k).size(), "collectCount", users(collects, k).size(),
                "commentsCount", comments(k).size(), "isPraise", users(praises, k).containsKey(me) ? 1 : 0,
                "isCollect", users(collects, k).containsKey(me) ? 1 : 0, "isComment", commented ? 1 : 0);
    }

    Map<String, Object> commentBean(Comment c) {
        User u = users.get(c.userId);
        return m("id", c.id, "fromUid", c.userId, "nickname", u.nickname, "headPortrait", u.headPortrait,
                "context", c.context, "images", c.images, "createTime", c.createTime);
    }

    /** "d<id>" for a dynamic (type 2), "a<id>" for an article (type 0 topic / 1 place); must exist. */
    String target(Map<String, String> p) {
        int id = i(p, "channelId");
        boolean dynamic = i(p, "type") == 2;
        if (dynamic ? !dyns.containsKey(id) : !arts.containsKey(id)) throw new Fail(404, "内容不存在");
        return (dynamic ? "d" : "a") + id;
    }

    Map<Integer, Long> users(Map<String, Map<Integer, Long>> sets, String k) {
        return sets.computeIfAbsent(k, x -> new LinkedHashMap<>());
    }

    List<Comment> comments(String k) {
        return comments.computeIfAbsent(k, x -> new ArrayList<>());
    }

    List<String> collected(int me) {
        Map<String, Long> since = new HashMap<>();
        for (Map.Entry<String, Map<Integer, Long>> e : collects.entrySet()) {
            if (e.getValue().containsKey(me)) since.put(e.getKey(), e.getValue().get(me));
        }
        return newestFirst(since);
    }

    void forget(String k) {
        praises.remove(k);
        collects.remove(k);
        comments.remove(k);
    }

    // ---- articles

    Art art(int id) {
        Art a = arts.get(id);
        if (a == null) throw new Fail(404, "文章不存在");
        return a;
    }

    /** Approved articles, newest first; classify 0 topics, 1 places and links, -1 all. */
    List<Art> approved(int classify) {
        List<Art> out = new ArrayList<>();
        for (Art a : reversed(arts.values())) {
            if (a.status == 1 && (classify < 0 || (classify == 0) == (a.classify == 0))) out.add(a);
        }
        return out;
    }

    List<Art> approvedOf(int userId, int classify) {
        List<Art> out = approved(classify);
        out.removeIf(a -> a.userId != userId);
        return out;
    }

    int hotness(Art a) {
        String k = "a" + a.id;
        return users(praises, k).size() + users(collects, k).size() + comments(k).size();
    }

    List<Art> hot(List<Art> list, int count) {
        List<Art> out = new ArrayList<>(list);
        out.sort((x, y) -> hotness(y) != hotness(x) ? hotness(y) - hotness(x) : y.id - x.id);
        return out.size() > count ? new ArrayList<>(out.subList(0, count)) : out;
    }

    /** 2 when the user may read the article without paying (author or already paid), else 1. */
    int isIntegral(int me, Art a) {
        return a.userId == me || paid.contains(me + ":" + a.id) ? 2 : 1;
    }

    void apply(Rev r, Art a) {
        a.name = r.name;
        a.images = r.images;
        a.address = r.address;
        a.latitude = r.latitude;
        a.longitude = r.longitude;
        if (r.describes != null) a.describes = r.describes;
        a.labels = r.labels;
        a.related = r.related;
        a.editTime = r.createTime;
    }

    /** The hottest articles as HomeBanner / DiscoverBean.TopBean (type = classify). */
    Map<String, Object> banner(Art a, int me) {
        return m("id", a.id, "name", a.name, "type", a.classify, "images", a.images, "integral", a.integral,
                "isIntegral", isIntegral(me, a), "connectUrl", a.connectUrl);
    }

    Map<String, Object> brief(Art a, int me) {
        return m("id", a.id, "userId", a.userId, "name", a.name, "nickname", users.get(a.userId).nickname,
                "images", a.images, "createTime", a.createTime, "classify", a.classify, "integral", a.integral,
                "isIntegral", isIntegral(me, a), "connectUrl", a.connectUrl);
    }

    Map<String, Object> info(Art a, int me) {
        List<Object> labels = new ArrayList<>(), briefs = new ArrayList<>();
        StringBuilder ids = new StringBuilder();
        for (int id : a.labels) {
            if (!arts.containsKey(id)) continue;
            labels.add(m("themeId", id, "name", arts.get(id).name));
            ids.append(ids.length() > 0 ? "," : "").append(id);
        }
        for (int id : a.related) if (arts.containsKey(id)) briefs.add(brief(arts.get(id), me));
        int pending = 0, arId = 0, mine = 0;
        for (Rev r : revs.values()) {
            if (r.of != a.id) continue;
            if (pending++ == 0) arId = r.id;
            if (r.userId == me) mine = 1;
        }
        Set<Integer> members = groups.getOrDefault(a.groupName, Collections.emptySet());
        List<String> heads = new ArrayList<>();
        for (int id : members) heads.add(users.get(id).headPortrait);
        Map<String, Object> r = m("id", a.id, "userId", a.userId, "classify", a.classify, "status", a.status,
                "name", a.name, "images", a.images, "describes", a.describes, "address", a.address,
                "latitude", a.latitude, "longitude", a.longitude, "createTime", a.editTime, "lables", ids.toString(),
                "lableList", labels, "articleBriefs", briefs, "integral", a.integral, "isIntegral", isIntegral(me, a),
                "connectUrl", a.connectUrl, "groupName", a.groupName, "picSize", members.size(), "headPics", heads,
                "isTeam", mine, "xtStatus", a.userId == me ? pending : 0, "arId", a.userId == me ? arId : 0);
        r.putAll(counts("a" + a.id, me));
        return r;
    }

    // ---- medals: cities of one's approved places, solar terms one posted in, first achievements

    Object medals(User u, int type) {
        List<Object> own = new ArrayList<>(), not = new ArrayList<>();
        if (type == 0 || type == 1) {
            Map<String, List<Long>> cities = new TreeMap<>();
            for (Art a : reversed(approved(1))) {
                String city = city(a.address);
                if (city == null) continue;
                List<Long> times = cities.computeIfAbsent(city, k -> new ArrayList<>());
                if (a.userId == u.id) times.add(a.createTime);
            }
            for (Map.Entry<String, List<Long>> e : cities.entrySet()) {
                List<Long> t = e.getValue();
                medal(t.isEmpty() ? not : own, 1, e.getKey(), t.isEmpty() ? 0 : t.get(0), Math.min(2, Math.max(0, t.size() - 1)));
            }
        }
        if (type == 0 || type == 2) {
            long[] first = new long[TERMS.length];
            for (Dyn d : reversed(dynsOf(u.id))) if (first[term(d.createTime)] == 0) first[term(d.createTime)] = d.createTime;
            for (int k = 0; k < TERMS.length; k++) medal(first[k] > 0 ? own : not, 2, TERMS[k], first[k], 0);
        }
        if (type == 0 || type == 3) {
            List<Dyn> ds = dynsOf(u.id);
            List<Art> topics = approvedOf(u.id, 0), places = approvedOf(u.id, 1);
            long firstFan = 0;
            for (Map<Integer, Long> edges : follows.values()) {
                Long t = edges.get(u.id);
                if (t != null && (firstFan == 0 || t < firstFan)) firstFan = t;
            }
            long[] first = {ds.isEmpty() ? 0 : ds.get(ds.size() - 1).createTime,
                    topics.isEmpty() ? 0 : topics.get(topics.size() - 1).createTime,
                    places.isEmpty() ? 0 : places.get(places.size() - 1).createTime, firstFan};
            for (int k = 0; k < first.length; k++) medal(first[k] > 0 ? own : not, 3, ACHIEVEMENTS[k], first[k], 0);
        }
        return m("medalSize", own.size(), "user", m("nickname", u.nickname, "signature", u.signature,
                "headPortrait", u.headPortrait), "ower", own, "notOwer", not);
    }

    static void medal(List<Object> to, int itemType, String name, long time, int gold) {
        to.add(m("itemType", itemType, "type", itemType, "name", name, "en", "", "goldType", gold, "icon", "",
                "createTime", time));
    }

    /** "北京市东城区…" → "北京市" (after a province if any); null when the address names no city. */
    static String city(String address) {
        int shi = address.indexOf('市'), sheng = address.indexOf('省');
        int from = sheng >= 0 && sheng < shi ? sheng + 1 : 0;
        return shi - from >= 1 && shi - from <= 6 ? address.substring(from, shi + 1) : null;
    }

    static int term(long time) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        c.setTimeInMillis(time);
        int md = (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH), k = TERMS.length - 1;
        for (int j = 0; j < TERM_START.length; j++) if (TERM_START[j] <= md) k = j;
        return k;
    }

    // ---- helpers

    long now() {
        clock = Math.max(clock + 1, System.currentTimeMillis());
        return clock;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int j = 0; j < kv.length; j += 2) r.put((String) kv[j], kv[j + 1]);
        return r;
    }

    static String s(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v;
    }

    static int i(Map<String, String> p, String k) {
        try {
            return (int) Double.parseDouble(s(p, k).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double d(String v, double def) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static List<Integer> ids(String csv) {
        List<Integer> out = new ArrayList<>();
        for (String v : csv.split(",")) {
            int id = (int) d(v, 0);
            if (id > 0 && !out.contains(id)) out.add(id);
        }
        return out;
    }

    static <T> List<T> reversed(Iterable<T> items) {
        List<T> out = new ArrayList<>();
        for (T t : items) out.add(0, t);
        return out;
    }

    static <K> List<K> newestFirst(Map<K, Long> since) {
        List<K> out = new ArrayList<>(since.keySet());
        out.sort((x, y) -> Long.compare(since.get(y), since.get(x)));
        return out;
    }

    /** page is 1-based (≤ 1 is the first page); no limit → everything. */
    static <T> List<T> page(List<T> all, Map<String, String> p) {
        return page(all, i(p, "page"), i(p, "limit"));
    }

    static <T> List<T> page(List<T> all, int page, int limit) {
        if (limit <= 0) return all;
        int from = (Math.max(page, 1) - 1) * limit;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), b = Math.sin((lon2 - lon1) * r / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * b * b));
    }

    static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
