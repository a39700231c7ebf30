// Stand-in for the app's backend host: the paths of the replacement server and the work behind them.
package lawserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class Api {
    /** A business failure: HTTP 200 with this code and text in the envelope, data null. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface H {
        Object run(Req r) throws IOException;
    }

    static final int NOT_LOGGED_IN = 1001, NO_NEWER_VERSION = 1002, CODE_INVALID = 1003, BAD = 400;
    private static final int PROMOTION_USES = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final SecureRandom RND = new SecureRandom();
    private static final String[] SERVICE_NAMES = {"", "电话咨询", "视频咨询", "图文咨询", "案件委托"};

    private final LawServer s;
    private final Map<String, H> routes = new HashMap<>();

    Api(LawServer s) {
        this.s = s;
        accounts();
        lawyers();
        questions();
        orders();
        documents();
        forum();
        wallet();
        catalogue();
    }

    Object call(Req r) throws IOException {
        H h = routes.get(r.path);
        int i = r.path.lastIndexOf('/');
        if (h == null && i >= 0) {
            h = routes.get(r.path.substring(0, i + 1));
            r.tail = r.path.substring(i + 1);
        }
        if (h == null) throw new Fail(404, "未知接口: " + r.path);
        return h.run(r);
    }

    // ---------------------------------------------------------------- accounts

    private void accounts() {
        // Unlike a real SMS send, the six-digit code never leaves the process: it is only printed
        // to the console and kept in smsCodes with a ten-minute expiry.
        routes.put("ums/member/send", r -> {
            String mobile = required(r, "mobile", "请输入手机号");
            String code = String.format("%06d", RND.nextInt(1000000));
            t("smsCodes").add(o("mobile", mobile, "sendType", r.s("sendType"), "userType", r.s("userType"),
                    "code", code, "expires", ms() + 600_000));
            System.out.println("lawserver: SMS code for " + mobile + " (sendType " + r.s("sendType")
                    + ", userType " + r.s("userType") + "): " + code);
            return null;
        });
        routes.put("ums/member/login", r -> login(r, "members"));
        routes.put("pms/lawyer/lawyerLogin", r -> login(r, "lawyers"));
        routes.put("ums/member/weiChatLogin", r -> wxLogin(r, "members"));
        routes.put("pms/lawyer/weiChatLogin", r -> wxLogin(r, "lawyers"));
        routes.put("ums/member/register", r -> {
            String mobile = required(r, "mobile", "请输入手机号");
            if (find("members", "mobile", mobile) != null) throw new Fail(BAD, "该手机号已注册");
            JsonObject parent = null;
            if (!blank(r.s("inviteCode"))) {
                parent = find("members", "inviteCode", r.s("inviteCode"));
                if (parent == null) throw new Fail(BAD, "邀请码不存在");
            }
            checkCode(mobile, r.s("valdateCode"), "0");
            String name = r.s("memberName");
            JsonObject m = insert("members", "memberId", pick(r.body, "openId", "logo", "deviceToken", "groupType", "epName", "licenseUrl"));
            long id = num(m, "memberId");
            String invite = randomCode(6);
            add(m, "mobile", mobile, "password", trim(r.s("password")),
                    "memberName", blank(name) ? "用户" + mobile.substring(Math.max(0, mobile.length() - 4)) : name,
                    "inviteCode", invite, "inviteUrl", s.baseUrl() + "files/invite-" + invite + ".png",
                    "parentMemberId", parent == null ? 0 : num(parent, "memberId"), "memberTypeId", 0,
                    "memberTypeName", "普通会员", "vipType", 0, "agentType", "0", "isAgent", 0,
                    "allAmount", 0, "availableAmount", 0, "integration", 0, "sex", 0, "sourceType", 1,
                    "imId", "m" + id, "imPwd", randomCode(12), "createTime", ms(), "updateTime", ms());
            return null;
        });
        routes.put("pms/lawyer/lawyerRegister", r -> {
            String mobile = required(r, "mobile", "请输入手机号");
            if (find("lawyers", "mobile", mobile) != null) throw new Fail(BAD, "该手机号已注册");
            required(r, "name", "请输入姓名");
            checkCode(mobile, r.s("valdateCode"), "0");
            JsonObject l = insert("lawyers", "id", pick(r.body, "mobile", "name", "logo", "deviceToken", "practiceNo",
                    "practiceArea", "practiceImg", "specialty", "categoryId", "practiceDate", "practiceOrganization",
                    "openId", "cardNo", "cardFrontUrl", "cardReverseUrl"));
            long id = num(l, "id");
            add(l, "password", trim(r.s("password")), "status", 1, "nowStatus", 1, "onLine", 1, "imId", "l" + id,
                    "imPwd", randomCode(12), "availableAmount", 0, "allAmount", 0, "createTime", ms());
            for (JsonObject d : t("defaultServices")) {
                JsonObject sv = d.deepCopy();
                sv.addProperty("lawyerId", id);
                insert("services", "id", sv);
            }
            return null;
        });
        routes.put("ums/member/fogetPwd", r -> resetPassword(r, "members"));
        routes.put("pms/lawyer/forgetLawyerPwd", r -> resetPassword(r, "lawyers"));
        routes.put("ums/member/bindMobile", r -> bind(r, "members"));
        routes.put("pms/lawyer/bindMobile", r -> bind(r, "lawyers"));
        routes.put("ums/member/get/", r -> {
            JsonObject m = find("members", "memberId", r.tail);
            if (m == null) throw new Fail(NOT_LOGGED_IN, "用户不存在,请重新登录");
            return user(m);
        });
        routes.put("ums/member/update", r -> {
            JsonObject m = mustMember(r);
            for (String k : new String[]{"memberName", "logo", "businessLicense", "epName", "realName", "cardNo"}) {
                if (r.s(k) != null) m.addProperty(k, r.s(k));
            }
            if (r.s("password") != null) m.addProperty("password", trim(r.s("password")));
            m.addProperty("updateTime", ms());
            return "修改成功";
        });
        routes.put("ums/member/getMemberVipInfo", r -> {
            JsonObject m = mustMember(r);
            return o("personalVip", vip(m) ? 1 : 0, "personalVipEndTime", vip(m) ? str(m, "vipEndTime") : "");
        });
        routes.put("ums/memberCollect/likeAttentionCollect", r -> {
            String who = mustViewer(r);
            long action = r.n("actionType"), type = r.n("spuType"), id = r.n("spuId");
            JsonObject x = reaction(who, action, type, id);
            if (x != null) {
                t("reactions").remove(x);
                return o("userAction", 0);
            }
            t("reactions").add(o("who", who, "actionType", action, "spuType", type, "spuId", id, "time", ms()));
            return o("userAction", 1);
        });
        routes.put("ums/memberCollect/getMyCollect", r -> {
            String who = mustViewer(r);
            long type = r.n("spuType");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : newest(rows("reactions", x -> who.equals(str(x, "who")) && num(x, "spuType") == type
                    && num(x, "actionType") == 2), "time")) {
                String id = str(x, "spuId");
                JsonObject item = type == 1 ? find("lawyers", "id", id) : type == 2 ? find("courses", "vidoId", id) : find("books", "bookId", id);
                if (item != null) out.add(type == 1 ? lawyerInfo(item) : type == 2 ? course(item) : book(item));
            }
            return slice(out, r);
        });
        routes.put("ums/memberCollect/getMyFansList", r -> {
            JsonObject l = mustLawyer(r, null);
            return slice(reactions(1, 1, num(l, "id")).map(x -> {
                String[] f = face(str(x, "who"));
                JsonObject m = account(str(x, "who"));
                JsonObject fan = m != null && m.has("memberId") ? teamInfo(m) : new JsonObject();
                add(fan, "userName", f[0], "userPhoto", f[1]);
                return fan;
            }).collect(Collectors.toList()), r);
        });
        routes.put("ums/member/getCustomerService", r -> t("kefu"));
        routes.put("ums/member/toAccountMessage", r -> {
            t("messages").add(o("imId", r.s("imId"), "who", viewer(r), "time", now()));
            return "ok";
        });
    }

    private Object login(Req r, String table) {
        JsonObject a = find(table, "mobile", r.s("mobile"));
        if (a == null) throw new Fail(BAD, "该账号未注册");
        checkPassword(a, r, "账号或密码错误");
        return signIn(a, r, table);
    }

    private Object wxLogin(Req r, String table) {
        JsonObject a = find(table, "openId", r.s("openId"));
        if (a == null) throw new Fail(BAD, "该微信尚未绑定账号");
        return signIn(a, r, table);
    }

    private Object signIn(JsonObject a, Req r, String table) {
        a.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        if (!blank(r.s("deviceToken"))) a.addProperty("deviceToken", r.s("deviceToken"));
        return o("user", table.equals("members") ? user(a) : lawyer(a));
    }

    private Object resetPassword(Req r, String table) {
        String mobile = required(r, "mobile", "请输入手机号");
        JsonObject a = find(table, "mobile", mobile);
        if (a == null) throw new Fail(BAD, "该手机号未注册");
        checkCode(mobile, r.s("valdateCode"), "1");
        a.addProperty("password", trim(required(r, "password", "请输入新密码")));
        return null;
    }

    private Object bind(Req r, String table) {
        JsonObject a = find(table, "mobile", r.s("mobile"));
        if (a == null) throw new Fail(BAD, "该手机号未注册");
        checkPassword(a, r, "密码错误");
        a.addProperty("openId", required(r, "openId", "微信授权失败"));
        if (blank(str(a, "logo")) && !blank(r.s("logo"))) a.addProperty("logo", r.s("logo"));
        return null;
    }

    private static void checkPassword(JsonObject a, Req r, String msg) {
        if (blank(str(a, "password")) || !str(a, "password").equals(trim(r.s("password")))) throw new Fail(BAD, msg);
    }

    private void checkCode(String mobile, String code, String sendType) {
        List<JsonObject> codes = t("smsCodes");
        for (int i = codes.size() - 1; i >= 0; i--) {
            JsonObject c = codes.get(i);
            if (str(c, "mobile").equals(mobile) && (sendType == null || sendType.equals(str(c, "sendType")))) {
                if (str(c, "code").equals(trim(code)) && num(c, "expires") > ms()) {
                    codes.remove(i);
                    return;
                }
                break;
            }
        }
        throw new Fail(BAD, "验证码错误或已过期");
    }

    // ---------------------------------------------------------------- lawyers

    private void lawyers() {
        routes.put("pms/lawyer/getLawList", r -> {
            String cat = r.s("categoryId"), key = r.s("key"), smart = String.valueOf(r.s("smart")), years = r.s("workYears");
            Stream<JsonObject> ls = rows("lawyers", l -> num(l, "status") == 1).stream();
            if (!blank(cat) && !cat.equals("-1") && !cat.equals("0")) ls = ls.filter(l -> inCategory(l, cat));
            if (!blank(key)) {
                ls = ls.filter(l -> Stream.of("name", "specialty", "practiceOrganization", "practiceArea")
                        .anyMatch(k -> str(l, k).contains(key.trim())));
            }
            if (!blank(years) && years.contains("-")) {
                String[] y = years.split("-");
                ls = ls.filter(l -> workYears(l) >= Integer.parseInt(y[0].trim()) && workYears(l) <= Integer.parseInt(y[1].trim()));
            }
            Comparator<JsonObject> by = switch (smart) {
                case "1" -> Comparator.comparingDouble(x -> -(num(x, "consultNum") + num(x, "fansNum")));
                case "2" -> Comparator.comparingDouble(x -> dbl(x, "money"));
                case "3" -> Comparator.comparingDouble(x -> -dbl(x, "money"));
                default -> Comparator.comparingLong(x -> -num(x, "onLine"));
            };
            return slice(ls.map(this::lawyerInfo).sorted(by).collect(Collectors.toList()), r);
        });
        routes.put("pms/lawyer/get/", r -> lawyer(mustLawyer(r, r.tail)));
        routes.put("pms/lawyer/getLawyerDetail/", r -> {
            JsonObject l = mustLawyer(r, r.tail);
            JsonObject x = lawyerInfo(l);
            add(x, "brief", str(l, "brief"), "isCollect", has(viewer(r), 1, 1, num(l, "id")) ? 1 : 0);
            return x;
        });
        routes.put("pms/lawyer/update", r -> {
            JsonObject l = mustLawyer(r, r.s("id"));
            boolean any = false;
            for (String k : new String[]{"practiceOrganization", "categoryId", "specialty", "logo", "practiceArea",
                    "practiceDate", "brief", "lgt", "lat"}) {
                if (r.s(k) != null) {
                    l.addProperty(k, r.s(k));
                    any = true;
                }
            }
            if (r.s("password") != null) {
                l.addProperty("password", trim(r.s("password")));
                any = true;
            }
            if (!any && r.body.has("nowStatus")) {
                add(l, "nowStatus", r.n("nowStatus"), "onLine", r.n("nowStatus") == 1 ? 1 : 0);
            }
            return null;
        });
        routes.put("pms/serviceType/getLawyerService", r -> {
            JsonObject m = who(r, true) == null ? member(r) : null;
            return services(r.n("lawyerId")).stream().map(sv -> {
                JsonObject x = sv.deepCopy();
                x.addProperty("isOrder", m != null && !rows("orders", o -> num(o, "memberId") == num(m, "memberId")
                        && num(o, "orderType") == 3 && num(o, "commodityId") == num(sv, "id") && num(o, "status") == 2).isEmpty() ? 1 : 0);
                return x;
            }).collect(Collectors.toList());
        });
        routes.put("pms/serviceType/update", r -> {
            JsonObject sv = find("services", "id", r.s("id"));
            if (sv == null || num(sv, "lawyerId") != r.n("lawyerId")) throw new Fail(BAD, "服务不存在");
            double money = r.s("money") == null ? dbl(sv, "money") : dbl(r.body, "money");
            if (money < 0) throw new Fail(BAD, "价格不正确");
            sv.addProperty("money", money);
            if (!blank(r.s("duration"))) sv.addProperty("duration", r.n("duration"));
            return null;
        });
        routes.put("pms/lawyerCase/getLawyerCase", r -> slice(rows("classicCases", c -> num(c, "lawyerId") == r.n("id")), r));
    }

    private boolean inCategory(JsonObject l, String cat) {
        if (csv(str(l, "categoryId")).contains(cat.trim())) return true;
        JsonObject c = find("categories", "catId", cat.trim());
        return c != null && csv(str(l, "specialty")).contains(str(c, "name"));
    }

    // ---------------------------------------------------------------- questions, answers, evaluations

    private void questions() {
        routes.put("pms/questions/saveQuiz", r -> {
            JsonObject m = find("members", "memberId", r.s("questionerId"));
            if (m == null) m = mustMember(r);
            String title = required(r, "quizTitle", "请输入问题");
            double rewards = Math.max(0, dbl(r.body, "rewards"));
            JsonObject q = insert("questions", "quizId", o("quizTitle", title, "quizDescribed", str(r.body, "quizDescribed"),
                    "catelogId", r.n("catelogId"), "rewards", rewards, "questionerId", num(m, "memberId"), "solve", 0,
                    "isTop", r.n("isTop"), "quizTime", now(), "ms", ms(), "questionsImages", str(r.body, "questionsImages")));
            JsonObject order = newOrder(m, 5, str(q, "quizId"), "悬赏问题:" + title, rewards, rewards);
            q.addProperty("orderId", num(order, "id"));
            return markOrder(order);
        });
        routes.put("pms/questions/list", r -> {
            String where = String.valueOf(r.s("queryWhere")), key = r.s("key");
            long cat = r.n("catelogId");
            Stream<JsonObject> qs = newest(t("questions"), "ms").stream();
            if (cat > 0) qs = qs.filter(q -> num(q, "catelogId") == cat);
            if (!blank(key)) qs = qs.filter(q -> (str(q, "quizTitle") + str(q, "quizDescribed")).contains(key.trim()));
            List<JsonObject> out = qs.map(this::qa).collect(Collectors.toList());
            if (where.equals("hot")) out.sort(Comparator.comparingLong(x -> -(num(x, "answerNum") + num(x, "answerLikeCount"))));
            if (where.equals("recommend")) out.sort(Comparator.comparingLong(x -> -num(x, "isUrgent")));
            return page(out, r);
        });
        routes.put("pms/questions/getNowList", r -> page(newest(t("questions"), "ms").stream().map(this::qa).collect(Collectors.toList()), r));
        routes.put("pms/questions/getMyQuestions", r -> {
            JsonObject l = who(r, true);
            JsonObject m = l == null ? mustMember(r) : null;
            long kind = l != null ? 2 : 1, id = l != null ? num(l, "id") : num(m, "memberId");
            boolean accepted = r.n("accept") == 1;
            return page(newest(rows("questions", q -> {
                boolean answered = !rows("answers", a -> num(a, "quizId") == num(q, "quizId") && num(a, "peopleType") == kind
                        && num(a, "authorId") == id && (!accepted || num(a, "accept") == 1)).isEmpty();
                return answered || !accepted && kind == 1 && num(q, "questionerId") == id;
            }), "ms").stream().map(this::qa).collect(Collectors.toList()), r);
        });
        routes.put("pms/questions/getQuiz/", r -> {
            JsonObject q = find("questions", "quizId", r.tail);
            if (q == null) throw new Fail(BAD, "问题不存在");
            String who = viewer(r);
            List<JsonObject> answers = answers(num(q, "quizId"));
            JsonObject question = pick(q, "quizId", "quizTitle", "quizDescribed", "quizTime", "catelogId", "questionerId",
                    "rewards", "solve", "isTop");
            add(question, "answerCount", answers.size(),
                    "quizPraise", answers.stream().mapToLong(a -> count(3, 4, num(a, "answerId"))).sum());
            answers.sort(Comparator.comparingLong(a -> -num(a, "accept")));
            List<String> pics = csv(str(q, "questionsImages"));
            List<JsonObject> images = new ArrayList<>();
            for (int i = 0; i < pics.size(); i++) {
                images.add(o("id", i + 1, "quizId", num(q, "quizId"), "imgUrl", pics.get(i), "imgSort", i));
            }
            return o("question", question, "answerList", answers.stream().map(a -> answerBean(a, who)).collect(Collectors.toList()),
                    "images", images);
        });
        routes.put("pms/questions/getQuestionsDynamic", r -> {
            List<JsonObject> ev = new ArrayList<>();
            for (JsonObject q : t("questions")) {
                ev.add(o("id", num(q, "quizId"), "title", str(q, "quizTitle"), "time", str(q, "quizTime"), "ms", num(q, "ms"),
                        "content", face("m" + num(q, "questionerId"))[0] + " 提问:" + str(q, "quizTitle")));
            }
            for (JsonObject a : t("answers")) {
                JsonObject q = find("questions", "quizId", str(a, "quizId"));
                String title = q == null ? "" : str(q, "quizTitle");
                ev.add(o("id", num(a, "quizId"), "title", title, "time", str(a, "time"), "ms", num(a, "ms"),
                        "content", face(author(a))[0] + " 回答了:" + title));
            }
            return newest(ev, "ms").stream().limit(10).collect(Collectors.toList());
        });
        routes.put("pms/questionsAnswer/save", r -> answer(r, 1));
        routes.put("pms/questionsAnswer/lawyerAnswer", r -> answer(r, 2));
        routes.put("pms/questionsAnswer/accept", r -> {
            JsonObject a = find("answers", "answerId", r.s("answerId"));
            if (a == null) throw new Fail(BAD, "回答不存在");
            JsonObject q = find("questions", "quizId", str(a, "quizId"));
            if (num(q, "solve") == 1) throw new Fail(BAD, "该问题已采纳回答");
            JsonObject m = who(r, true) == null ? member(r) : null;
            if (m != null && num(m, "memberId") != num(q, "questionerId")) throw new Fail(BAD, "只有提问者可以采纳回答");
            a.addProperty("accept", 1);
            q.addProperty("solve", 1);
            return null;
        });
        routes.put("pms/evaluate/save", r -> {
            String who = mustViewer(r);
            String content = required(r, "content", "请输入评价内容");
            long orderId = r.n("orderId");
            if (orderId > 0) {
                JsonObject order = find("orders", "id", orderId);
                if (order == null || !who.equals("m" + num(order, "memberId"))) throw new Fail(BAD, "订单不存在");
                if (num(order, "status") != 3 && num(order, "status") != 5) throw new Fail(BAD, "订单未完成,暂不能评价");
                order.addProperty("status", 4);
            }
            insert("evaluations", "evaluateId", o("who", who, "memberId", who.startsWith("m") ? Long.parseLong(who.substring(1)) : 0,
                    "subjectType", r.n("subjectType"), "subjectId", r.n("subjectId"), "orderId", orderId, "content", content,
                    "score", r.n("score"), "time", now(), "ms", ms()));
            return null;
        });
        routes.put("pms/evaluate/getEvaluateList", r -> {
            String who = viewer(r);
            return page(newest(rows("evaluations", e -> num(e, "subjectType") == r.n("subjectType")
                    && num(e, "subjectId") == r.n("subjectId")), "ms").stream().map(e -> evaluation(e, who)).collect(Collectors.toList()), r);
        });
    }

    private Object answer(Req r, int kind) {
        JsonObject q = find("questions", "quizId", r.s("quizId"));
        if (q == null) throw new Fail(BAD, "问题不存在");
        String content = required(r, "answerContent", "请输入回答内容");
        JsonObject author = kind == 2 ? find("lawyers", "id", r.s("answerPeopleId")) : find("members", "memberId", r.s("answerPeopleId"));
        if (author == null) author = kind == 2 ? mustLawyer(r, null) : mustMember(r);
        insert("answers", "answerId", o("quizId", num(q, "quizId"), "peopleType", kind,
                "authorId", num(author, kind == 2 ? "id" : "memberId"), "answerContent", content, "accept", 0, "time", now(), "ms", ms()));
        return null;
    }

    private List<JsonObject> answers(long quizId) {
        return rows("answers", a -> num(a, "quizId") == quizId);
    }

    private static String author(JsonObject a) {
        return (num(a, "peopleType") == 2 ? "l" : "m") + num(a, "authorId");
    }

    private JsonObject qa(JsonObject q) {
        List<JsonObject> as = answers(num(q, "quizId"));
        JsonObject last = as.isEmpty() ? null : as.get(as.size() - 1);
        JsonObject cat = find("categories", "catId", str(q, "catelogId"));
        JsonObject x = pick(q, "quizId", "quizTitle", "quizDescribed", "catelogId", "rewards", "solve", "quizTime",
                "questionerId", "questionsImages");
        add(x, "categoryName", cat == null ? "" : str(cat, "name"), "answerNum", as.size(),
                "laywerAnswerNum", as.stream().filter(a -> num(a, "peopleType") == 2).count(),
                "answerLikeCount", as.stream().mapToLong(a -> count(3, 4, num(a, "answerId"))).sum(),
                "lastAnswerContent", last == null ? "" : str(last, "answerContent"),
                "lastAnswerTime", last == null ? "" : str(last, "time"), "isUrgent", num(q, "isTop"),
                "time", str(q, "quizTime"),
                "workYears", last != null && num(last, "peopleType") == 2 ? workYears(account(author(last))) : 0);
        return x;
    }

    private JsonObject answerBean(JsonObject a, String who) {
        String by = author(a);
        JsonObject acc = account(by);
        String[] f = face(by);
        boolean lawyer = by.startsWith("l"), praised = has(who, 3, 4, num(a, "answerId"));
        int isVip = !lawyer && acc != null && vip(acc) ? 1 : 0;
        JsonObject info = o("name", f[0], "logo", f[1], "practiceArea", lawyer && acc != null ? str(acc, "practiceArea") : "",
                "workYears", lawyer ? workYears(acc) : 0, "isVip", isVip);
        List<JsonObject> children = rows("evaluations", e -> num(e, "subjectType") == 4 && num(e, "subjectId") == num(a, "answerId"))
                .stream().map(e -> o("name", face(str(e, "who"))[0], "content", str(e, "content"))).collect(Collectors.toList());
        return o("answerId", num(a, "answerId"), "answerContent", str(a, "answerContent"), "time", str(a, "time"),
                "accept", num(a, "accept"), "peopleType", num(a, "peopleType"), "praiseNum", count(3, 4, num(a, "answerId")),
                "isPraise", praised, "answerInfo", info, "childComment", children);
    }

    private JsonObject evaluation(JsonObject e, String who) {
        String[] f = face(str(e, "who"));
        long type = num(e, "subjectType");
        JsonObject subject = type == 1 ? find("lawyers", "id", str(e, "subjectId")) : type == 2 ? find("courses", "vidoId", str(e, "subjectId"))
                : type == 4 ? find("answers", "answerId", str(e, "subjectId")) : null;
        String title = subject == null ? "" : type == 1 ? str(subject, "name") : type == 2 ? str(subject, "title") : str(subject, "answerContent");
        return o("evaluateId", num(e, "evaluateId"), "memberId", num(e, "memberId"), "userName", f[0], "userHead", f[1],
                "content", str(e, "content"), "score", num(e, "score"), "time", str(e, "time"), "createTime", str(e, "time"),
                "isPraise", has(who, 3, 5, num(e, "evaluateId")), "praiseNum", count(3, 5, num(e, "evaluateId")),
                "subjectId", num(e, "subjectId"), "subjectType", type, "subjectTitle", title);
    }

    // ---------------------------------------------------------------- orders, consultations, cases

    private void orders() {
        routes.put("oms/order/createOrder", r -> {
            JsonObject m = mustMember(r);
            int type = (int) r.n("orderType");
            String cid = r.s("commodityId"), name = r.s("commodityName");
            double total;
            JsonObject extra = pick(r.body, "addServiceIds", "fileMakerType", "fileId", "experienceTime", "promotionCode", "disCountValue");
            switch (type) {
                case 1 -> {
                    JsonObject mt = must(find("memberTypes", "id", cid), "商品不存在");
                    total = dbl(mt, "originalPrice");
                    name = blank(name) ? str(mt, "name") : name;
                }
                case 3 -> {
                    JsonObject sv = must(find("services", "id", cid), "服务不存在");
                    JsonObject l = find("lawyers", "id", str(sv, "lawyerId"));
                    total = dbl(sv, "money");
                    name = blank(name) ? (l == null ? "" : str(l, "name")) + SERVICE_NAMES[(int) num(sv, "serviceType") % 5] : name;
                    extra.addProperty("lawyerId", num(sv, "lawyerId"));
                }
                case 4 -> {
                    JsonObject c = must(find("courses", "vidoId", cid), "课程不存在");
                    total = vip(m) ? dbl(c, "vipPrice") : dbl(c, "price");
                    name = str(c, "title");
                    extra.addProperty("lawyerId", num(c, "lawyerId"));
                }
                case 5 -> total = Math.max(0, dbl(r.body, "rewards"));
                case 6 -> {
                    List<JsonObject> items = new ArrayList<>();
                    for (String id : csv(r.s("addServiceIds"))) items.add(must(find("added", "id", id), "服务不存在"));
                    if (items.isEmpty()) throw new Fail(BAD, "请选择服务");
                    total = items.stream().mapToDouble(x -> dbl(x, "price")).sum();
                    name = blank(name) ? items.stream().map(x -> str(x, "name")).collect(Collectors.joining(",")) : name;
                }
                case 7 -> {
                    JsonObject doc = find("docs", "fileId", r.s("fileId"));
                    if (doc == null) doc = find("docs", "filePath", r.s("fileMakerType"));
                    JsonObject tpl = find("templates", "fileId", doc != null ? str(doc, "template") : r.s("fileMakerType"));
                    must(tpl, "文书不存在");
                    total = dbl(tpl, "price");
                    name = blank(name) ? str(tpl, "name") : name;
                    if (doc != null) add(extra, "fileId", num(doc, "fileId"), "filePath", str(doc, "filePath"));
                }
                default -> throw new Fail(BAD, "订单类型错误");
            }
            double pay = total;
            if (type == 1 && !blank(r.s("promotionCode"))) {
                JsonObject pc = promotion(r.s("promotionCode"), null, r.s("disCountValue"));
                pay = total * dbl(pc, "rate") / 10;
                pc.addProperty("codeCount", num(pc, "codeCount") - 1);
            } else if (type == 1 && !blank(r.s("disCountValue"))) {
                pay = total * discount(r.s("disCountValue")) / 10;
            }
            if (type == 1 && "9".equals(r.s("disCountNine"))) pay = dbl(find("memberTypes", "id", cid), "discountPrice");
            JsonObject order = newOrder(m, type, cid, name, total, pay);
            extra.entrySet().forEach(e -> order.add(e.getKey(), e.getValue()));
            return markOrder(order);
        });
        routes.put("adapter/pay/pushOrder", r -> {
            JsonObject o = find("orders", "id", r.s("orderId"));
            if (o == null) o = find("orders", "orderNo", r.s("orderNo"));
            if (o == null) throw new Fail(BAD, "订单不存在");
            if (num(o, "status") != 1) throw new Fail(BAD, "订单当前状态不能支付");
            // payment stand-in: the order stays unpaid; these values only let the app's pay step run
            return o("appid", "", "partnerid", "", "prepayid", "unpaid-" + str(o, "orderNo"), "packageInfo", "Sign=WXPay",
                    "noncestr", randomCode(16), "timestamp", String.valueOf(ms() / 1000), "sign", "");
        });
        routes.put("oms/order/getOrderPage", r -> {
            JsonObject m = mustMember(r);
            String st = r.s("status");
            return page(newest(rows("orders", o -> num(o, "memberId") == num(m, "memberId") && statusIn(st, num(o, "status"))), "ms")
                    .stream().map(this::orderInfo).collect(Collectors.toList()), r);
        });
        routes.put("oms/order/queryOrderDetail", r -> orderInfo(must(find("orders", "id", r.s("id")), "订单不存在")));
        routes.put("oms/order/cancelOrder", r -> {
            JsonObject o = ownOrder(r, r.s("id"));
            if (num(o, "status") != 1) throw new Fail(BAD, "该订单不能取消");
            o.addProperty("status", 94);
            return null;
        });
        routes.put("oms/order/updateStatus", r -> {
            JsonObject o = ownOrder(r, r.s("orderId"));
            if (num(o, "status") != 2) throw new Fail(BAD, "订单当前状态不能确认完成");
            o.addProperty("status", r.n("status"));
            return null;
        });
        routes.put("oms/order/specialZeroOrder", r -> {
            JsonObject m = mustMember(r);
            JsonObject mt = must(find("memberTypes", "id", r.s("commodityId")), "商品不存在");
            if (blank(r.s("experienceTime"))) throw new Fail(BAD, "体验时间无效");
            JsonObject order = newOrder(m, 1, r.s("commodityId"), blank(r.s("commodityName")) ? str(mt, "name") : r.s("commodityName"), 0, 0);
            order.addProperty("experienceTime", r.s("experienceTime"));
            return markOrder(order);
        });
        routes.put("oms/order/specialZeroSuccessOrder", r -> {
            JsonObject m = mustMember(r);
            List<JsonObject> zero = newest(rows("orders", o -> num(o, "memberId") == num(m, "memberId") && num(o, "orderType") == 1
                    && num(o, "status") == 1 && dbl(o, "totalAmount") == 0 && !blank(str(o, "experienceTime"))), "ms");
            if (zero.isEmpty()) throw new Fail(BAD, "没有待开通的体验订单");
            JsonObject o = zero.get(0), mt = find("memberTypes", "id", str(o, "commodityId"));
            add(o, "status", 4, "paymentTime", now());
            add(m, "vipStartTime", ms(), "vipEndTime", Math.max(num(m, "vipEndTime"), num(o, "experienceTime")), "vipType", 1,
                    "memberTypeId", num(o, "commodityId"), "memberTypeName", mt == null ? str(o, "commodityName") : str(mt, "name"));
            return "开通成功";
        });
        routes.put("oms/order/getMyBuyVido", r -> {
            JsonObject m = mustMember(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : newest(rows("orders", o -> num(o, "memberId") == num(m, "memberId") && num(o, "orderType") == 4 && paid(o)), "ms")) {
                JsonObject c = find("courses", "vidoId", str(o, "commodityId"));
                if (c != null) out.add(course(c));
            }
            return slice(out, r);
        });
        routes.put("oms/order/getLawyerOrderList", r -> {
            JsonObject l = mustLawyer(r, r.s("lawyerId"));
            return o("availableAmount", dbl(l, "availableAmount"), "allAmount", dbl(l, "allAmount"),
                    "orderlist", newest(rows("orders", o -> num(o, "lawyerId") == num(l, "id") && num(o, "status") != 94), "ms")
                            .stream().map(this::orderInfo).collect(Collectors.toList()));
        });
        routes.put("pms/myCounsel/list", r -> {
            JsonObject m = mustMember(r);
            boolean ongoing = r.n("serviceStatus") == 1;
            return page(newest(consultations(o -> num(o, "memberId") == num(m, "memberId"), ongoing), "ms").stream().map(o -> {
                JsonObject l = find("lawyers", "id", str(o, "lawyerId"));
                JsonObject x = l == null ? new JsonObject() : forOthers(lawyer(l));
                JsonObject sv = find("services", "id", str(o, "commodityId"));
                if (l != null) add(x, "consultNum", consultNum(l), "score", score(l), "raveReviews", String.valueOf(score(l)));
                x.addProperty("consultType", sv == null ? 0 : num(sv, "serviceType"));
                return x;
            }).collect(Collectors.toList()), r);
        });
        routes.put("pms/myCounsel/getConsultLawyerList", r -> {
            JsonObject m = mustMember(r);
            return consultations(o -> num(o, "memberId") == num(m, "memberId"), true).stream().map(o -> str(o, "lawyerId"))
                    .distinct().map(id -> find("lawyers", "id", id)).filter(l -> l != null).map(l -> {
                        // practiceDate (milliseconds) is left out: this list reads it as an int
                        JsonObject x = pick(l, "id", "name", "logo", "mobile", "imId", "practiceArea", "practiceOrganization",
                                "specialty", "brief", "onLine", "status", "lat", "lgt", "sex", "practiceNo");
                        add(x, "workYears", workYears(l), "fansNum", count(1, 1, num(l, "id")), "servicePnum", consultNum(l));
                        return o("lawyer", x);
                    }).collect(Collectors.toList());
        });
        routes.put("pms/myCounsel/getConsultMemberList", r -> {
            JsonObject l = mustLawyer(r, r.s("lawyerId"));
            return consultations(o -> num(o, "lawyerId") == num(l, "id"), null).stream().map(o -> str(o, "memberId"))
                    .distinct().map(id -> find("members", "memberId", id)).filter(m -> m != null)
                    .map(m -> o("member", forOthers(user(m)))).collect(Collectors.toList());
        });
        routes.put("pms/lawerCorpus/save", r -> {
            JsonObject m = mustMember(r);
            required(r, "content", "请填写案件描述");
            JsonObject c = insert("cases", "id", pick(r.body, "commitment", "content", "amountPrice", "involvedArea", "validTime",
                    "payIntentions", "named", "email", "mobile"));
            add(c, "elegateType", r.n("elegateType"), "corpusUser", num(m, "memberId"), "acceptStatus", 0, "delFlag", 0,
                    "createTime", now(), "ms", ms(), "rejectedBy", new JsonArray());
            assign(c);
            return null;
        });
        routes.put("pms/lawerCorpus/getMyLawerCorpus", r -> {
            JsonObject m = mustMember(r);
            return page(newest(rows("cases", c -> num(c, "corpusUser") == num(m, "memberId")), "ms").stream()
                    .map(this::caseInfo).collect(Collectors.toList()), r);
        });
        routes.put("pms/lawerCorpus/getLawerCorpusList", r -> {
            JsonObject l = mustLawyer(r, r.s("lawyerId"));
            return page(newest(rows("cases", c -> num(c, "acceptPerson") == num(l, "id")), "ms").stream()
                    .map(this::caseInfo).collect(Collectors.toList()), r);
        });
        routes.put("pms/lawerCorpus/update", r -> {
            JsonObject c = must(find("cases", "id", r.s("id")), "案件不存在");
            JsonObject l = who(r, true);
            if (l != null && num(c, "acceptPerson") != num(l, "id")) throw new Fail(BAD, "该案件未指派给您");
            if (num(c, "allotStatus") != 1) throw new Fail(BAD, "该案件已处理");
            if (r.n("allotStatus") == 2) {
                add(c, "allotStatus", 2, "acceptStatus", 1);
            } else {
                c.getAsJsonArray("rejectedBy").add(num(c, "acceptPerson"));
                assign(c);
            }
            return null;
        });
        routes.put("pms/added/getAddedServiceList", r -> {
            String pid = blank(r.s("pid")) ? "0" : r.s("pid");
            List<JsonObject> kids = rows("added", a -> str(a, "pid").equals(pid));
            if (!pid.equals("0")) return kids;
            return kids.stream().map(k -> o("id", num(k, "id"), "name", str(k, "name"),
                    "serviceList", rows("added", a -> num(a, "pid") == num(k, "id")))).collect(Collectors.toList());
        });
    }

    private JsonObject newOrder(JsonObject m, int type, String commodityId, String name, double total, double pay) {
        JsonObject o = insert("orders", "id", o("memberId", num(m, "memberId"), "orderType", type, "commodityId", commodityId,
                "commodityName", name, "totalAmount", round(total), "payAmount", round(pay), "payType", 1, "sourceType", 1,
                "status", 1, "createTime", now(), "ms", ms()));
        o.addProperty("orderNo", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%06d", num(o, "id")));
        return o;
    }

    private JsonObject ownOrder(Req r, String id) {
        JsonObject o = find("orders", "id", id), m = member(r);
        if (o == null || m != null && num(o, "memberId") != num(m, "memberId")) throw new Fail(BAD, "订单不存在");
        return o;
    }

    private static boolean paid(JsonObject o) {
        long st = num(o, "status");
        return st >= 2 && st <= 6;
    }

    private static boolean statusIn(String filter, long st) {
        if (blank(filter)) return true;
        return switch (filter.trim()) {
            case "2" -> st == 2 || st == 3;
            case "4" -> st >= 4 && st <= 6;
            default -> String.valueOf(st).equals(filter.trim());
        };
    }

    /** Paid consultation orders (type 3): ongoing while status is 2, history once completed, null for both. */
    private List<JsonObject> consultations(Predicate<JsonObject> who, Boolean ongoing) {
        return rows("orders", o -> num(o, "orderType") == 3 && paid(o) && (ongoing == null || (num(o, "status") == 2) == ongoing) && who.test(o));
    }

    private JsonObject markOrder(JsonObject o) {
        JsonObject x = pick(o, "id", "orderNo", "memberId", "orderType", "commodityName", "status", "totalAmount", "payAmount",
                "payType", "sourceType", "createTime", "paymentTime");
        x.addProperty("commodityId", num(o, "commodityId"));
        JsonObject m = find("members", "memberId", str(o, "memberId")), l = find("lawyers", "id", str(o, "lawyerId"));
        if (m != null) add(x, "mobile", str(m, "mobile"), "memberName", str(m, "memberName"));
        if (l != null) add(x, "lawyerName", str(l, "name"), "imId", str(l, "imId"));
        JsonObject sv = num(o, "orderType") == 3 ? find("services", "id", str(o, "commodityId")) : null;
        if (sv != null) add(x, "duration", num(sv, "duration"), "times", num(sv, "times"), "unit", num(sv, "unit"));
        return x;
    }

    private JsonObject orderInfo(JsonObject o) {
        JsonObject x = markOrder(o);
        add(x, "title", str(o, "commodityName"), "filePath", str(o, "filePath"));
        JsonObject l = find("lawyers", "id", str(o, "lawyerId"));
        if (l != null) {
            add(x, "lawyerId", num(l, "id"), "lawerName", str(l, "name"), "photoUrl", str(l, "logo"), "serviceArea",
                    str(l, "practiceArea"), "specialty", str(l, "specialty"), "workYears", workYears(l), "onLine", num(l, "onLine"));
        }
        JsonObject sv = num(o, "orderType") == 3 ? find("services", "id", str(o, "commodityId")) : null;
        if (sv != null) add(x, "serviceName", SERVICE_NAMES[(int) num(sv, "serviceType") % 5], "servicePrice", (long) dbl(sv, "money"));
        JsonObject c = num(o, "orderType") == 4 ? find("courses", "vidoId", str(o, "commodityId")) : null;
        if (c != null) add(x, "title", str(c, "title"), "imageUrl", str(c, "imageUrl"));
        JsonObject m = find("members", "memberId", str(o, "memberId"));
        if (num(o, "orderType") == 1 && m != null && vip(m)) x.addProperty("vipEndTime", str(m, "vipEndTime"));
        return x;
    }

    /** Gives a case to the active lawyer with the fewest open cases who has not refused it. */
    private void assign(JsonObject c) {
        JsonArray refused = c.getAsJsonArray("rejectedBy");
        JsonObject best = null;
        long bestLoad = Long.MAX_VALUE;
        for (JsonObject l : t("lawyers")) {
            long id = num(l, "id");
            if (num(l, "status") != 1 || refused.toString().matches(".*\\b" + id + "\\b.*")) continue;
            long load = rows("cases", x -> num(x, "acceptPerson") == id && num(x, "allotStatus") == 1).size();
            if (load <= bestLoad) {
                best = l;
                bestLoad = load;
            }
        }
        add(c, "allotStatus", best == null ? 0 : 1, "acceptPerson", best == null ? 0 : num(best, "id"));
    }

    private JsonObject caseInfo(JsonObject c) {
        JsonObject x = c.deepCopy();
        x.remove("rejectedBy");
        JsonObject l = find("lawyers", "id", str(c, "acceptPerson"));
        x.addProperty("acceptPerson", l == null ? "" : str(l, "name"));
        return x;
    }

    // ---------------------------------------------------------------- documents, courses, files

    private void documents() {
        routes.put("pms/lawyerBook/getBook", r -> {
            long cat = r.n("categoryId");
            String key = r.s("key");
            return slice(rows("books", b -> (cat <= 0 || num(b, "categoryId") == cat || parentOf(num(b, "categoryId")) == cat)
                    && (blank(key) || str(b, "title").contains(key.trim()))).stream().map(this::book).collect(Collectors.toList()), r);
        });
        routes.put("pms/lawyerBook/getContractDetail/", r -> {
            JsonObject b = must(find("books", "bookId", r.tail), "文书不存在");
            String who = viewer(r);
            long id = num(b, "bookId");
            return o("lawyerBook", book(b), "isPraise", has(who, 3, 3, id) ? 1 : 0, "likeCount", count(3, 3, id),
                    "isCollectVido", has(who, 2, 3, id) ? 1 : 0, "cllectCount", count(2, 3, id));
        });
        routes.put("pms/lawyerBook/getLawyerBook", r -> o("books", slice(newest(rows("books", b -> num(b, "lawyerId") == r.n("id")), "bookId")
                .stream().map(this::book).collect(Collectors.toList()), r)));
        routes.put("pms/lawyerBook/save", r -> {
            JsonObject l = mustLawyer(r, r.s("lawyerId"));
            insert("books", "bookId", o("categoryId", 0, "lawyerId", num(l, "id"), "title", required(r, "title", "请输入文书名称"),
                    "fileUrl", required(r, "fileUrl", "请上传文书"), "price", 0, "purchaseNum", 0));
            return null;
        });
        routes.put("adapter/oss/kkPreviewFile", r ->
                s.baseUrl() + "preview?url=" + URLEncoder.encode(required(r, "filePath", "文件地址为空"), StandardCharsets.UTF_8));
        routes.put("adapter/oss/sendMail", r -> {
            JsonObject m = mustMember(r);
            String mail = required(r, "mail", "请输入邮箱");
            if (!mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(BAD, "邮箱地址不正确");
            String url = r.s("fileUrl");
            if (blank(url) && !blank(r.s("bookId"))) url = str(must(find("books", "bookId", r.s("bookId")), "文书不存在"), "fileUrl");
            if (blank(url)) throw new Fail(BAD, "没有可发送的文件");
            if (!blank(r.s("orderId"))) {
                if (!paid(ownOrder(r, r.s("orderId")))) throw new Fail(BAD, "订单未支付");
            } else if (!vip(m)) {
                throw new Fail(BAD, "下载功能只对VIP开放");
            }
            // Unlike a mail-sending service, nothing is delivered: the request is only added to
            // the mails table and logged to the console.
            t("mails").add(o("memberId", num(m, "memberId"), "mail", mail, "fileUrl", url, "orderNo", r.s("orderNo"), "time", now()));
            System.out.println("lawserver: mail to " + mail + " with " + url + " (kept in the outbox, not sent)");
            return "发送成功";
        });
        routes.put("oms/order/fileMaker", r -> {
            JsonObject m = mustMember(r);
            JsonObject tpl = must(find("templates", "fileId", r.s("fileId")), "文书模板不存在");
            JsonObject vo = null;
            for (String k : new String[]{"lvshihanVO", "qisuzhuangVO", "jiekuanVO"}) {
                if (vo == null && r.body.has(k) && r.body.get(k).isJsonObject()) vo = r.body.getAsJsonObject(k);
            }
            if (vo == null) throw new Fail(BAD, "请填写文书内容");
            Matcher k = Pattern.compile("\\{(key\\d+)}").matcher(str(tpl, "text"));
            StringBuilder text = new StringBuilder();
            while (k.find()) {
                String v = str(vo, k.group(1));
                k.appendReplacement(text, Matcher.quoteReplacement(blank(v) ? "____" : v));
            }
            k.appendTail(text);
            JsonObject doc = insert("docs", "fileId", o("template", num(tpl, "fileId"), "memberId", num(m, "memberId"), "fields", vo, "time", now()));
            String name = "doc-" + num(doc, "fileId") + ".html";
            Files.writeString(s.files.resolve(name), LawServer.html("<p>" + escape(text.toString()).replace("\n", "</p><p>") + "</p>"));
            doc.addProperty("filePath", s.baseUrl() + "files/" + name);
            return o("filePath", str(doc, "filePath"), "fileId", num(doc, "fileId"));
        });
        routes.put("adapter/oss/upload/", r -> store(r, "file"));
        routes.put("pms/lawyerVido/getCourseList", r -> {
            long cat = r.n("categoryId");
            String key = r.s("key");
            return page(rows("courses", c -> (cat <= 0 || num(c, "categoryId") == cat)
                    && (blank(key) || (str(c, "title") + str(c, "subTitle")).contains(key.trim())))
                    .stream().map(this::course).collect(Collectors.toList()), r);
        });
        routes.put("pms/lawyerVido/getCourseDetail", r -> {
            JsonObject c = must(find("courses", "vidoId", r.s("videoId")), "课程不存在");
            JsonObject l = find("lawyers", "id", str(c, "lawyerId"));
            List<JsonObject> items = new ArrayList<>();
            if (c.has("items")) c.getAsJsonArray("items").forEach(i -> items.add(o("title", str(i.getAsJsonObject(), "title"),
                    "vidoTime", str(i.getAsJsonObject(), "vidoTime"), "isPlay", false)));
            return o("lawyerVido", course(c), "vidoItem", items,
                    "categoryVido", rows("courses", x -> num(x, "categoryId") == num(c, "categoryId") && num(x, "vidoId") != num(c, "vidoId"))
                            .stream().map(this::course).collect(Collectors.toList()),
                    "lawyer", l == null ? null : lawyerInfo(l), "isCollectLawyer", l != null && has(viewer(r), 1, 1, num(l, "id")) ? 1 : 0);
        });
        routes.put("pms/lawyerVido/getLawyerVidos", r -> slice(rows("courses", c -> num(c, "lawyerId") == r.n("id"))
                .stream().map(this::course).collect(Collectors.toList()), r));
    }

    private Object store(Req r, String part) throws IOException {
        byte[] b = r.uploads.get(part);
        if (b == null) throw new Fail(BAD, "没有收到文件");
        String orig = String.valueOf(r.uploadNames.get(part));
        String ext = orig.contains(".") ? orig.substring(orig.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "") : "";
        String name = "up-" + (t("uploads").size() + 1) + "-" + Long.toString(ms(), 36) + ext;
        Files.write(s.files.resolve(name), b);
        t("uploads").add(o("name", name, "typeId", r.tail, "who", viewer(r), "original", orig, "size", b.length, "time", now()));
        return s.baseUrl() + "files/" + name;
    }

    private JsonObject book(JsonObject b) {
        return pick(b, "bookId", "title", "price", "purchaseNum", "categoryId", "lawyerId", "fileUrl");
    }

    private JsonObject course(JsonObject c) {
        JsonObject x = c.deepCopy();
        x.remove("items");
        add(x, "likeCount", count(3, 2, num(c, "vidoId")), "cllectCount", count(2, 2, num(c, "vidoId")));
        return x;
    }

    private long parentOf(long catId) {
        JsonObject c = find("categories", "catId", catId);
        return c == null ? -1 : num(c, "parentCid");
    }

    // ---------------------------------------------------------------- forum

    private void forum() {
        routes.put("pms/forum/getPage", r -> {
            long type = r.n("type");
            boolean top = "top".equals(r.s("query"));
            List<JsonObject> out = newest(rows("forum", p -> top || type <= 0 || num(p, "type") == type), "ms")
                    .stream().map(this::post).collect(Collectors.toList());
            if (top) out.sort(Comparator.comparingLong(x -> -num(x, "heatRate")));
            return page(out, r);
        });
        routes.put("pms/forum/save", r -> {
            String who = mustViewer(r);
            insert("forum", "id", o("who", who, "type", r.n("type"), "title", required(r, "title", "请输入标题"),
                    "content", required(r, "content", "请输入内容"), "picture", blank(r.s("picture")) ? "" : r.s("picture"),
                    "publisherType", r.n("publisherType"), "time", now(), "ms", ms()));
            return null;
        });
        routes.put("pms/forum/getLawyer/", r -> {
            JsonObject p = must(find("forum", "id", r.tail), "帖子不存在");
            String who = viewer(r), id = str(p, "id");
            return o("forum", post(p), "comment", page(rows("forumOps", x -> num(x, "operType") == 1 && str(x, "forumId").equals(id)
                    && str(x, "parent").equals(id)).stream().map(x -> reply(x, who)).collect(Collectors.toList()), r));
        });
        routes.put("pms/forumOper/save/comment", r -> {
            String who = mustViewer(r);
            JsonObject p = must(find("forum", "id", r.s("forumId")), "帖子不存在");
            insert("forumOps", "id", o("forumId", str(p, "id"), "parent", blank(r.s("parent")) ? str(p, "id") : r.s("parent"),
                    "operType", 1, "content", required(r, "content", "请输入评论内容"), "who", who, "time", now(), "ms", ms()));
            return null;
        });
        routes.put("pms/forumOper/save/fabulous", r -> {
            String who = mustViewer(r), forumId = r.s("forumId"), parent = r.s("parent");
            must(find("forum", "id", forumId), "帖子不存在");
            List<JsonObject> mine = rows("forumOps", x -> num(x, "operType") == 2 && who.equals(str(x, "who"))
                    && str(x, "forumId").equals(forumId) && str(x, "parent").equals(String.valueOf(parent)));
            if (!mine.isEmpty()) {
                t("forumOps").removeAll(mine);
                return o("userAction", 0);
            }
            insert("forumOps", "id", o("forumId", forumId, "parent", parent, "operType", 2, "who", who, "time", now(), "ms", ms()));
            return o("userAction", 1);
        });
    }

    private JsonObject post(JsonObject p) {
        String[] f = face(str(p, "who"));
        String id = str(p, "id");
        JsonObject cat = find("categories", "catId", str(p, "type"));
        JsonObject x = pick(p, "id", "title", "content", "time", "picture");
        add(x, "typeName", cat == null ? "" : str(cat, "name"), "userName", f[0], "userLogo", f[1],
                "heatRate", rows("forumOps", o -> str(o, "forumId").equals(id)).size(),
                "comment", rows("forumOps", o -> num(o, "operType") == 1 && str(o, "forumId").equals(id)).size());
        return x;
    }

    private JsonObject reply(JsonObject op, String who) {
        String by = str(op, "who"), id = str(op, "id"), forumId = str(op, "forumId");
        String[] f = face(by);
        JsonObject acc = account(by);
        boolean lawyer = by.startsWith("l");
        List<JsonObject> kids = rows("forumOps", x -> num(x, "operType") == 1 && str(x, "parent").equals(id) && !id.equals(forumId))
                .stream().map(x -> o("name", face(str(x, "who"))[0], "content", str(x, "content"))).collect(Collectors.toList());
        List<JsonObject> likes = rows("forumOps", x -> num(x, "operType") == 2 && str(x, "parent").equals(id) && str(x, "forumId").equals(forumId));
        return o("id", id, "userId", by.substring(1), "userName", f[0], "userLogo", f[1], "forumId", forumId, "parent", str(op, "parent"),
                "comment", kids.size(), "likeNum", likes.size(), "content", str(op, "content"),
                "isLike", likes.stream().anyMatch(x -> who.equals(str(x, "who"))) ? 1 : 0, "time", str(op, "time"), "childList", kids, "userType", lawyer ? 2 : 1,
                "workYears", lawyer ? workYears(acc) : 0, "practiceArea", lawyer && acc != null ? str(acc, "practiceArea") : "",
                "isVip", !lawyer && acc != null && vip(acc) ? 1 : 0);
    }

    // ---------------------------------------------------------------- membership, promotion, wallet, team

    private void wallet() {
        routes.put("ums/config/getMemberTypeList", r -> {
            String type = blank(r.s("vipType")) ? "0" : r.s("vipType");
            List<JsonObject> kids = rows("memberTypes", x -> str(x, "pid").equals(type));
            if (kids.isEmpty() && find("memberTypes", "id", type) != null) kids = List.of(find("memberTypes", "id", type));
            return o("memberTypeList", kids);
        });
        routes.put("oms/promotion/getPromotionCode", r -> {
            JsonObject m = find("members", "mobile", r.s("mobile"));
            if (m == null || !str(m, "agentType").contains("2")) throw new Fail(CODE_INVALID, "您还不是代理商");
            String rate = String.valueOf(r.s("disCountValue"));
            JsonObject pc = find("promoCodes", "owner", num(m, "memberId") + ":" + rate);
            if (pc == null) {
                pc = insert("promoCodes", "id", o("owner", num(m, "memberId") + ":" + rate, "promotionCode", randomCode(8),
                        "mobile", str(m, "mobile"), "rate", rate, "codeCount", PROMOTION_USES));
            }
            if (num(pc, "codeCount") <= 0) throw new Fail(CODE_INVALID, "剩余折扣次数不足");
            return o("promotionCode", str(pc, "promotionCode"), "codeCount", num(pc, "codeCount"));
        });
        routes.put("oms/promotion/validateCode", r -> {
            JsonObject pc = promotion(r.s("promotionCode"), r.s("mobile"), r.s("disCountValue"));
            JsonObject mt = must(find("memberTypes", "id", r.s("commodityId")), "商品不存在");
            return o("disCountPrice", round(dbl(mt, "originalPrice") * dbl(pc, "rate") / 10));
        });
        routes.put("oms/promotion/getDisCountCode", r -> {
            JsonObject mt = must(find("memberTypes", "id", r.s("commodityId")), "商品不存在");
            return o("disCountPrice", round(dbl(mt, "originalPrice") * discount(r.s("disCountValue")) / 10));
        });
        routes.put("oms/capitalBill/getPromotion", r -> {
            JsonObject m = mustMember(r);
            List<JsonObject> rewards = rows("bills", b -> num(b, "memberId") == num(m, "memberId") && num(b, "capitalType") == 1);
            return o("allAmount", dbl(m, "allAmount"), "availableAmount", dbl(m, "availableAmount"),
                    "promotionAmount", round(rewards.stream().mapToDouble(b -> dbl(b, "capitalAmount")).sum()),
                    "todayAmount", round(rewards.stream().filter(b -> today(num(b, "createTime"))).mapToDouble(b -> dbl(b, "capitalAmount")).sum()));
        });
        routes.put("oms/capitalBill/getMyBillDetail", r -> {
            JsonObject m = mustMember(r);
            return slice(newest(rows("bills", b -> num(b, "memberId") == num(m, "memberId") && num(b, "capitalType") == r.n("capitalType")), "billId"), r);
        });
        routes.put("oms/capitalBill/withDraw", r -> {
            // a lawyer withdraws from the wallet: the headers say who, the memberId sent is a member's or none
            JsonObject lawyer = who(r, true);
            JsonObject m = lawyer != null ? lawyer : mustMember(r);
            double money = dbl(r.body, "money");
            if (money <= 0) throw new Fail(BAD, "请输入提现金额");
            required(r, "bankNo", "请填写银行卡号");
            required(r, "realName", "请填写真实姓名");
            if (money > dbl(m, "availableAmount")) throw new Fail(BAD, "余额不足");
            m.addProperty("availableAmount", round(dbl(m, "availableAmount") - money));
            insert("bills", "billId", o("memberId", num(m, "memberId"), "lawyerId", num(m, "id"), "capitalType", 2, "capitalTypeName", "提现",
                    "capitalAmount", round(money), "orderId", 0, "createTime", String.valueOf(ms()), "bankNo", r.s("bankNo"),
                    "bankAddress", r.s("bankAddress"), "realName", r.s("realName")));
            return "提现申请已提交";
        });
        routes.put("ums/member/getTeamByMemberId", r -> page(team(mustMember(r), x -> true), r));
        routes.put("ums/member/getAgentDataInfo", r -> {
            long type = r.n("type");
            return page(team(mustMember(r), m -> (type != 2 && type != 4 || today(num(m, "createTime")))
                    && (type != 3 && type != 4 || vip(m))), r);
        });
        routes.put("ums/member/getAgencyData", r -> {
            List<JsonObject> team = team(mustMember(r), x -> true);
            return o("agentCount", team.size(), "todayAddCount", team.stream().filter(m -> today(num(m, "createTime"))).count(),
                    "vipAllCount", team.stream().filter(m -> num(m, "vipEndTime") > ms()).count(),
                    "todayVipAddCount", team.stream().filter(m -> num(m, "vipEndTime") > ms() && today(num(m, "vipStartTime"))).count());
        });
    }

    private JsonObject promotion(String code, String mobile, String rate) {
        JsonObject pc = find("promoCodes", "promotionCode", code);
        if (pc == null || mobile != null && !mobile.equals(str(pc, "mobile")) || !str(pc, "rate").equals(String.valueOf(rate))) {
            throw new Fail(CODE_INVALID, "优惠码无效");
        }
        if (num(pc, "codeCount") <= 0) throw new Fail(CODE_INVALID, "优惠码次数已用完");
        return pc;
    }

    private static double discount(String value) {
        double d = dbl(o("v", value), "v");
        if (d <= 0 || d > 10) throw new Fail(CODE_INVALID, "折扣码无效");
        return d;
    }

    private List<JsonObject> team(JsonObject parent, Predicate<JsonObject> filter) {
        return newest(children(parent), "createTime").stream().filter(filter).map(this::teamInfo).collect(Collectors.toList());
    }

    private List<JsonObject> children(JsonObject parent) {
        return rows("members", c -> num(c, "parentMemberId") == num(parent, "memberId"));
    }

    private JsonObject teamInfo(JsonObject m) {
        JsonObject x = pick(m, "memberName", "mobile", "logo", "vipStartTime", "vipEndTime", "memberTypeName", "inviteCode");
        long kids = children(m).size();
        add(x, "memberId", str(m, "memberId"), "createTime", str(m, "createTime"), "childCount", kids,
                "userName", face("m" + num(m, "memberId"))[0], "userPhoto", str(m, "logo"));
        return x;
    }

    // ---------------------------------------------------------------- catalogue and misc

    private void catalogue() {
        routes.put("pms/category/getCateList/", r -> categories(r.tail));
        routes.put("pms/category/getCategoryListByParentId", r -> categories(String.valueOf(r.n("parentCid"))));
        routes.put("sms/homeAdv/getAdvList", r -> o("records", t("banners")));
        routes.put("sms/homeFunction/getFunctionList/", r -> t("functions").stream()
                .sorted(Comparator.comparingLong(f -> num(f, "sort"))).collect(Collectors.toList()));
        routes.put("sms/content/list", r -> page(t("news"), r));
        routes.put("sms/version/getLastVersion", r -> {
            JsonObject v = t("versions").stream().max(Comparator.comparingLong(x -> num(x, "versionCode"))).orElse(null);
            if (v == null || num(v, "versionCode") <= r.n("versionCode")) throw new Fail(NO_NEWER_VERSION, "已经是最新版本");
            return v;
        });
        routes.put("sms/feedback/save", r -> {
            t("feedback").add(o("who", viewer(r), "content", required(r, "content", "请输入反馈内容"), "time", now()));
            return "提交成功";
        });
        routes.put("ums/member/reportUser", r -> {
            t("reports").add(o("memberId", r.s("memberId"), "who", viewer(r), "content", required(r, "content", "请输入举报内容"), "time", now()));
            return "举报成功";
        });
        routes.put("pms/lawyerCloud/save", r -> {
            t("cloudLeads").add(o("memberId", r.s("memberId"), "name", required(r, "name", "请输入联系人"),
                    "phone", required(r, "phone", "请输入联系电话"), "time", now()));
            return "提交成功";
        });
    }

    private List<JsonObject> categories(String parent) {
        return rows("categories", c -> str(c, "parentCid").equals(parent)).stream()
                .sorted(Comparator.comparingLong(c -> num(c, "sort"))).map(c -> {
                    JsonObject x = pick(c, "catId", "name", "icon", "parentCid", "sort");
                    x.addProperty("categoryCount", categoryCount(c));
                    return x;
                }).collect(Collectors.toList());
    }

    private long categoryCount(JsonObject c) {
        long id = num(c, "catId");
        return rows("books", b -> num(b, "categoryId") == id || parentOf(num(b, "categoryId")) == id).size();
    }

    // ---------------------------------------------------------------- accounts and reactions

    private JsonObject who(Req r, boolean lawyer) {
        String tok = r.h("authToken");
        if (!blank(tok)) {
            JsonObject a = find(lawyer ? "lawyers" : "members", "token", tok);
            if (a != null) return a;
            if (find(lawyer ? "members" : "lawyers", "token", tok) != null) return null;
        }
        return lawyer ? find("lawyers", "id", r.h("ID")) : find("members", "memberId", r.h("TOKEN_CACHE_ID"));
    }

    private JsonObject member(Req r) {
        JsonObject m = find("members", "memberId", r.s("memberId"));
        return m != null ? m : who(r, false);
    }

    private JsonObject mustMember(Req r) {
        return must(member(r), NOT_LOGGED_IN, "请先登录");
    }

    private JsonObject mustLawyer(Req r, String id) {
        JsonObject l = find("lawyers", "id", id);
        return must(l != null || id != null && !id.isEmpty() ? l : who(r, true), NOT_LOGGED_IN, "律师不存在");
    }

    /** "m<memberId>" or "l<lawyerId>" for the account that calls, or "". */
    private String viewer(Req r) {
        JsonObject l = who(r, true);
        JsonObject m = l == null ? member(r) : null;
        return m != null ? "m" + num(m, "memberId") : l != null ? "l" + num(l, "id") : "";
    }

    private String mustViewer(Req r) {
        String v = viewer(r);
        if (v.isEmpty()) throw new Fail(NOT_LOGGED_IN, "请先登录");
        return v;
    }

    private JsonObject account(String who) {
        if (who == null || who.length() < 2) return null;
        return who.startsWith("l") ? find("lawyers", "id", who.substring(1)) : find("members", "memberId", who.substring(1));
    }

    /** Display name and picture of an account. */
    private String[] face(String who) {
        JsonObject a = account(who);
        if (a == null) return new String[]{"匿名用户", ""};
        if (who.startsWith("l")) return new String[]{str(a, "name"), str(a, "logo")};
        String name = str(a, "memberName");
        return new String[]{blank(name) ? "用户" + str(a, "memberId") : name, str(a, "logo")};
    }

    private JsonObject user(JsonObject m) {
        JsonObject u = m.deepCopy();
        u.remove("password");
        long kids = children(m).size();
        add(u, "childCount", kids);
        return u;
    }

    private JsonObject lawyer(JsonObject l) {
        JsonObject x = l.deepCopy();
        x.remove("password");
        add(x, "workYears", workYears(l), "fansNum", count(1, 1, num(l, "id")), "servicePnum", consultNum(l));
        return x;
    }

    /** An account's data as another account sees it: no session or IM password. */
    private static JsonObject forOthers(JsonObject x) {
        x.remove("token");
        x.remove("imPwd");
        return x;
    }

    private JsonObject lawyerInfo(JsonObject l) {
        List<JsonObject> sv = services(num(l, "id"));
        JsonObject main = sv.stream().filter(x -> num(x, "serviceType") == 1).findFirst()
                .orElse(sv.stream().min(Comparator.comparingDouble(x -> dbl(x, "money"))).orElse(null));
        JsonObject x = pick(l, "id", "name", "logo", "mobile", "imId", "practiceArea", "practiceOrganization", "specialty",
                "onLine", "nowStatus", "lat", "lgt");
        add(x, "workYears", workYears(l), "score", score(l), "raveReviews", String.valueOf(score(l)), "consultNum", consultNum(l),
                "fansNum", count(1, 1, num(l, "id")), "money", main == null ? 0 : dbl(main, "money"),
                "duration", main == null ? 0 : num(main, "duration"));
        return x;
    }

    private List<JsonObject> services(long lawyerId) {
        return rows("services", x -> num(x, "lawyerId") == lawyerId);
    }

    private long consultNum(JsonObject l) {
        return rows("orders", o -> num(o, "lawyerId") == num(l, "id") && num(o, "orderType") == 3 && paid(o)).size();
    }

    /** Share of good reviews (score 4 or more) in percent; 100 with no reviews. */
    private long score(JsonObject l) {
        List<JsonObject> ev = rows("evaluations", e -> num(e, "subjectType") == 1 && num(e, "subjectId") == num(l, "id"));
        return ev.isEmpty() ? 100 : Math.round(100.0 * ev.stream().filter(e -> num(e, "score") >= 4).count() / ev.size());
    }

    private static int workYears(JsonObject l) {
        long since = l == null ? 0 : num(l, "practiceDate");
        return since <= 0 ? 0 : (int) ((ms() - since) / (365.25 * 86_400_000L));
    }

    private static boolean vip(JsonObject m) {
        return num(m, "vipEndTime") > ms();
    }

    private Stream<JsonObject> reactions(long action, long type, long id) {
        return t("reactions").stream().filter(x -> num(x, "actionType") == action && num(x, "spuType") == type && num(x, "spuId") == id);
    }

    private JsonObject reaction(String who, long action, long type, long id) {
        return reactions(action, type, id).filter(x -> who.equals(str(x, "who"))).findFirst().orElse(null);
    }

    private boolean has(String who, long action, long type, long id) {
        return !blank(who) && reaction(who, action, type, id) != null;
    }

    private long count(long action, long type, long id) {
        return reactions(action, type, id).count();
    }

    // ---------------------------------------------------------------- tables and JSON

    private List<JsonObject> t(String table) {
        return s.db.computeIfAbsent(table, k -> new ArrayList<>());
    }

    private List<JsonObject> rows(String table, Predicate<JsonObject> p) {
        return t(table).stream().filter(p).collect(Collectors.toList());
    }

    private JsonObject find(String table, String key, Object value) {
        if (value == null || blank(value.toString())) return null;
        String v = value.toString().trim();
        for (JsonObject x : t(table)) {
            if (v.equals(str(x, key))) return x;
        }
        return null;
    }

    private JsonObject insert(String table, String idKey, JsonObject row) {
        row.addProperty(idKey, t(table).stream().mapToLong(x -> num(x, idKey)).max().orElse(0) + 1);
        t(table).add(row);
        return row;
    }

    private static List<JsonObject> newest(List<JsonObject> rows, String key) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparingLong(x -> -num(x, key)));
        return out;
    }

    static <T> List<T> slice(List<T> all, Req r) {
        int from = (r.page() - 1) * r.size();
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + r.size())));
    }

    static JsonObject page(List<JsonObject> all, Req r) {
        return o("records", slice(all, r));
    }

    static JsonObject o(Object... kv) {
        return add(new JsonObject(), kv);
    }

    static JsonObject add(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v != null) o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : LawServer.GSON.toJsonTree(v));
        }
        return o;
    }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject x = new JsonObject();
        for (String k : keys) {
            if (src.has(k) && !src.get(k).isJsonNull()) x.add(k, src.get(k).deepCopy());
        }
        return x;
    }

    /** A value as text ("" when absent). */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return "";
        if (!e.isJsonPrimitive()) return e.toString();
        String s = e.getAsString();
        return e.getAsJsonPrimitive().isNumber() && s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }

    static long num(JsonObject o, String key) {
        return (long) dbl(o, key);
    }

    static double dbl(JsonObject o, String key) {
        String s = str(o, key).trim();
        try {
            return s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject must(JsonObject o, String msg) {
        return must(o, BAD, msg);
    }

    private static JsonObject must(JsonObject o, int code, String msg) {
        if (o == null) throw new Fail(code, msg);
        return o;
    }

    private static String required(Req r, String key, String msg) {
        String v = r.s(key);
        if (blank(v)) throw new Fail(BAD, msg);
        return v.trim();
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty() || s.equals("null");
    }

    private static String trim(String s) {
        return s == null ? null : s.trim();
    }

    private static List<String> csv(String s) {
        List<String> out = new ArrayList<>();
        if (s != null) for (String p : s.split("[,，]")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    private static String randomCode(int n) {
        String abc = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(abc.charAt(RND.nextInt(abc.length())));
        return b.toString();
    }

    static long ms() {
        return System.currentTimeMillis();
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static boolean today(long ms) {
        return ms > 0 && Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate().equals(LocalDate.now());
    }
}
