// Stand-in for the app's backend server: earnings, withdrawals, the withdrawal account and evaluations.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Income entries, withdrawals and evaluations per driver; the totals are computed from them. */
public class MoneyApi implements Api {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyyMM");

    @Override
    public void routes(StubServer s) {
        s.on("driver/yeji", req -> {
            double[] t = totals(s, id(req));
            JsonObject out = new JsonObject();
            out.addProperty("totalMoney", t[0]);
            out.addProperty("frozenMoney", t[1]);
            out.addProperty("withdrawMoney", t[2]);
            out.addProperty("canWithdrawMoney", round(t[0] - t[1] - t[2]));
            return out;
        });

        // month is "yyyyMM": the year's and the month's totals and the month's entries.
        s.on("driver/incomedetail", req -> {
            YearMonth month = YearMonth.parse(req.str("month"), MONTH);
            double year = 0, monthMoney = 0;
            int pledge = 0;
            List<JsonObject> entries = new ArrayList<>();
            for (JsonObject o : mine(s, "incomes", "driverId", id(req), "incomeTime")) {
                YearMonth at = month(o, "incomeTime");
                if (at.getYear() == month.getYear()) {
                    year += o.get("money").getAsDouble();
                    pledge += o.has("cashPledge") ? o.get("cashPledge").getAsInt() : 0;
                }
                if (at.equals(month)) {
                    monthMoney += o.get("money").getAsDouble();
                    entries.add(o);
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("yearMoney", round(year));
            out.addProperty("yearCashPledge", pledge);
            out.addProperty("monthMoney", round(monthMoney));
            out.add("moneyDetailList", page(req, entries));
            return out;
        });

        // beginTime and endTime are "yyyy-MM-dd HH:mm:ss", both included.
        s.on("driver/withdraw_record", req -> {
            long begin = millis(req.str("beginTime")), end = millis(req.str("endTime"));
            double total = 0;
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject o : mine(s, "withdrawals", "driverId", id(req), "createTime")) {
                long at = o.get("createTime").getAsLong();
                if (at >= begin && at <= end) {
                    total += o.get("money").getAsDouble();
                    records.add(o);
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("totalMoney", round(total));
            out.add("moneyDetailList", page(req, records));
            return out;
        });

        s.on("driver/withdraw", req -> {
            String id = id(req);
            JsonObject account = s.find("bankSettings", "driverId", id);
            double money = Double.parseDouble(req.str("money"));
            double[] t = totals(s, id);
            if (account == null) {
                return Reply.fail("请先设置提现账户");
            }
            if (money <= 0) {
                return Reply.fail("提现金额必须大于0");
            }
            if (money > round(t[0] - t[1] - t[2])) {
                return Reply.fail("超出可提现金额");
            }
            JsonObject record = new JsonObject();
            record.addProperty("driverId", id);
            record.add("type", account.get("withdrawType"));
            record.addProperty("money", money);
            record.addProperty("status", 0);
            record.addProperty("createTime", System.currentTimeMillis());
            s.list("withdrawals").add(record);
            return null;
        });

        s.on("driver/bankinfo", req -> {
            JsonObject account = s.find("bankSettings", "driverId", id(req));
            if (account == null) {
                account = new JsonObject();
                account.addProperty("withdrawType", 0);
            }
            return account;
        });

        // The account of one withdrawType (1 bank, 2 Alipay, 3 WeChat QR), with an SMS code of type 5.
        s.on("driver/bank_setting", req -> {
            JsonObject driver = req.driver();
            if (!s.checkCode(driver.get("phone").getAsString(), 5, req.str("validCode"))) {
                return Reply.fail("验证码错误");
            }
            int type = req.num("withdrawType", 0);
            String[] needed = type == 1 ? new String[] {"bankName", "bankCardNumber", "bankAccount"}
                    : type == 2 ? new String[] {"aliPayAccount"} : type == 3 ? new String[] {"wxPayQrCodeUrl"} : null;
            if (needed == null) {
                return Reply.fail("请选择提现方式");
            }
            JsonObject account = new JsonObject();
            account.add("driverId", driver.get("id"));
            account.addProperty("withdrawType", type);
            for (String field : new String[] {"bankName", "bankCardNumber", "bankAccount", "aliPayAccount", "wxPayQrCodeUrl"}) {
                account.addProperty(field, req.str(field) == null ? "" : req.str(field));
            }
            for (String field : needed) {
                if (account.get(field).getAsString().isEmpty()) {
                    return Reply.fail("提现账户信息不完整");
                }
            }
            s.list("bankSettings").remove(s.find("bankSettings", "driverId", driver.get("id").getAsString()));
            s.list("bankSettings").add(account);
            return null;
        });

        // month is "yyyyMM": the driver's evaluations of that month, newest first.
        s.on("driver/myevaluation", req -> {
            YearMonth month = YearMonth.parse(req.str("month"), MONTH);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : mine(s, "evaluations", "chauffeurId", id(req), "createTime")) {
                if (month(o, "createTime").equals(month)) {
                    list.add(o);
                }
            }
            return page(req, list);
        });
    }

    private static String id(Req req) {
        return req.driver().get("id").getAsString();
    }

    /** Total income, frozen income and withdrawn money (any state) of the driver. */
    private static double[] totals(StubServer s, String id) {
        double[] t = new double[3];
        for (JsonObject o : mine(s, "incomes", "driverId", id, "incomeTime")) {
            t[0] += o.get("money").getAsDouble();
            if (o.has("frozen") && o.get("frozen").getAsBoolean()) {
                t[1] += o.get("money").getAsDouble();
            }
        }
        for (JsonObject o : mine(s, "withdrawals", "driverId", id, "createTime")) {
            t[2] += o.get("money").getAsDouble();
        }
        return new double[] {round(t[0]), round(t[1]), round(t[2])};
    }

    /** The records under key whose owner field is id, newest first by the time field. */
    private static List<JsonObject> mine(StubServer s, String key, String owner, String id, String time) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list(key)) {
            if (e.getAsJsonObject().get(owner).getAsString().equals(id)) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort(Comparator.comparingLong((JsonObject o) -> o.get(time).getAsLong()).reversed());
        return out;
    }

    /** Page pageNo (from 1) of pageNum items. */
    private static JsonArray page(Req req, List<JsonObject> list) {
        JsonArray out = new JsonArray();
        req.page(list, 10).forEach(out::add);
        return out;
    }

    private static YearMonth month(JsonObject o, String field) {
        return YearMonth.from(Instant.ofEpochMilli(o.get(field).getAsLong()).atZone(ZoneId.systemDefault()));
    }

    private static long millis(String time) {
        return LocalDateTime.parse(time, TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static double round(double money) {
        return Math.round(money * 100) / 100.0;
    }
}
