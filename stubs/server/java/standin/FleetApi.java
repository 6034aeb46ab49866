// Part of the project's stand-in backend server (tests and local runs); it is NOT the real server.
package standin;

import static standin.StandInServer.loadArray;
import static standin.StandInServer.loadObject;
import static standin.StandInServer.page;
import static standin.StandInServer.sw;
import static standin.StandInServer.unauthorized;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import standin.StandInServer.Req;
import standin.StandInServer.Resp;
import standin.StandInServer.Session;

/**
 * Stand-in paths for the fleet app (com.belvolio.logistics): menu tiles, dictionaries, transport
 * orders and their containers, dispatch, drivers, trucks, motorcade accounts and status records.
 * Every record belongs to one motorcade (the logged-in account); saves and dispatches are kept.
 */
final class FleetApi {
    private static final String M = "/swmob/logistics/motorcade/";
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-M-d");
    /** Container states that may still be dispatched (待派车, 已派车). */
    private static final Set<String> DISPATCHABLE = Set.of("5520", "5550");
    /** This part's paths under M; each needs a logged-in session. */
    private static final Set<String> PATHS = Set.of("getMenu", "getDicts", "dispatch/getDriverList", "dispatch/getTruckList",
            "dispatch/getDetailsList", "dispatch/dispatchTruck", "dispatch/listData", "forwarder/listMotoForOrdData",
            "manage/listData", "manage/saveMotorcadeAccount", "manage/modifyMotorcadeAccount", "manage/truck/listData",
            "manage/staff/listData", "manage/staff/save", "logisticsState/getStatusRecord");

    private final StandInServer server;
    private final JSONObject menus = loadObject("fleet_menus.json");
    private final JSONObject dicts = loadObject("fleet_dicts.json");
    private final JSONArray orders = loadArray("fleet_orders.json");
    private final JSONArray drivers = loadArray("fleet_drivers.json");
    private final JSONArray trucks = loadArray("fleet_trucks.json");
    private final JSONArray teams = loadArray("fleet_teams.json");
    private final JSONArray states = loadArray("fleet_states.json");
    private int nextId = 1;

    FleetApi(StandInServer server) {
        this.server = server;
    }

    /** The answer for one of this part's paths, or null when the path is not its own. */
    Resp route(Req r) {
        if (!r.path.startsWith(M) || !PATHS.contains(r.path.substring(M.length()))) return null;
        Session s = server.session(r);
        if (s == null) return unauthorized();
        String account = s.account;
        synchronized (this) {
            switch (r.path.substring(M.length())) {
                case "getMenu": return menu(account);
                case "getDicts": return dicts(r);
                case "dispatch/getDriverList": return driverChoices(account);
                case "dispatch/getTruckList": return truckChoices(account);
                case "dispatch/getDetailsList": return details(r, account);
                case "dispatch/dispatchTruck": return dispatch(r, account);
                case "dispatch/listData": return dispatches(r, account);
                case "forwarder/listMotoForOrdData": return transportOrders(r, account);
                case "manage/listData": return teams(r, account);
                case "manage/saveMotorcadeAccount": return saveTeam(r, account, true);
                case "manage/modifyMotorcadeAccount": return saveTeam(r, account, false);
                case "manage/truck/listData": return trucks(r, account);
                case "manage/staff/listData": return drivers(r, account);
                case "manage/staff/save": return saveDriver(r, account);
                default: return states(r, account);
            }
        }
    }

    // ---------------------------------------------------------------- menus, dictionaries

    /** GET getMenu: the account's menu entries {index, pid, menuName, menuTag}. */
    private Resp menu(String account) {
        JSONArray list = menus.getJSONArray(account);
        return Resp.json(sw(0, "成功", list == null ? new JSONArray() : list));
    }

    /** GET getDicts?dictCode=A[&dictCode=B]: data {A: [{label, value}], ...}. */
    private Resp dicts(Req r) {
        JSONObject data = new JSONObject(true);
        for (String code : r.params.getOrDefault("dictCode", List.of())) {
            if (dicts.containsKey(code)) data.put(code, dicts.getJSONArray(code));
        }
        return Resp.json(sw(0, "成功", data));
    }

    // ---------------------------------------------------------------- transport orders and dispatch

    /** GET forwarder/listMotoForOrdData?pageNum&pageSize&billNo&forwarderName&consigneeCName&delivTimeStart&delivTimeEnd&flowStatus. */
    private Resp transportOrders(Req r, String account) {
        JSONArray rows = new JSONArray();
        for (JSONObject o : own(orders, account)) {
            String status = orderStatus(o);
            if (!like(o, "billNo", r.p("billNo")) || !like(o, "forwarderName", r.p("forwarderName"))
                    || !like(o, "consigneeCName", r.p("consigneeCName")) || !same(status, r.p("flowStatus"))
                    || !within(o.getString("delivTime"), r.p("delivTimeStart"), r.p("delivTimeEnd"))) continue;
            JSONObject row = new JSONObject(true);
            for (String k : new String[]{"id", "billNo", "forwarderName", "consigneeCName", "delivTime"}) row.put(k, o.get(k));
            row.put("flowStatus", status);
            rows.add(row);
        }
        return Resp.json(sw(0, "成功", page(rows, r.intParam("pageNum", 1), r.intParam("pageSize", 10))));
    }

    /** An order waits (5520) while one of its containers waits, is done (5700) when all are, else dispatched (5550). */
    private static String orderStatus(JSONObject order) {
        boolean allDone = true;
        for (JSONObject c : order.getJSONArray("containers").toJavaList(JSONObject.class)) {
            if ("5520".equals(c.getString("FLOW_STATUS"))) return "5520";
            allDone &= "5700".equals(c.getString("FLOW_STATUS"));
        }
        return allDone ? "5700" : "5550";
    }

    /** GET dispatch/getDetailsList?pageNum&pageSize&fkForwardingId&billNo&cntrType&delivPlaceName&rtnPlaceName&flowStatus&delivTime: the containers. */
    private Resp details(Req r, String account) {
        JSONArray rows = new JSONArray();
        for (JSONObject o : own(orders, account)) {
            if (!same(o.getString("id"), r.p("fkForwardingId")) || !like(o, "billNo", r.p("billNo"))) continue;
            for (JSONObject c : o.getJSONArray("containers").toJavaList(JSONObject.class)) {
                if (!same(c.getString("CNTR_TYPE"), r.p("cntrType")) || !like(c, "DELIV_PLACE_NAME", r.p("delivPlaceName"))
                        || !like(c, "RTN_PLACE_NAME", r.p("rtnPlaceName")) || !same(c.getString("FLOW_STATUS"), r.p("flowStatus"))
                        || !within(c.getString("DELIV_TIME"), r.p("delivTime"), r.p("delivTime"))) continue;
                JSONObject row = new JSONObject(true);
                for (String k : new String[]{"ID", "FK_RECEIPT_ID", "CNTR_NO", "CNTR_TYPE", "FLOW_STATUS", "DELIV_PLACE_NAME",
                        "ADDR", "RTN_PLACE_NAME", "GET_APPOINT_TIME", "RTN_APPOINT_TIME", "ORI_BACK"}) row.put(k, c.get(k));
                if (c.getString("DELIV_TIME") != null) row.put("DELIV_TIME", millis(c.getString("DELIV_TIME")));
                row.put("CAN_DISPATCH", DISPATCHABLE.contains(c.getString("FLOW_STATUS")));
                row.put("FO_FLOW_STATUS", orderStatus(o));
                rows.add(row);
            }
        }
        return Resp.json(sw(0, "成功", page(rows, r.intParam("pageNum", 1), r.intParam("pageSize", 10))));
    }

    /**
     * GET dispatch/dispatchTruck?fkForwardingId&driverId&truckNo&getCtn&fkReceiptId&id&delivTimeStart&appointTimes
     * &rtnAppointTimes&oriBack&direct: the comma lists line up by position; every container gets the driver, truck,
     * dates and status 已派车. Nothing is stored when one of them is refused.
     */
    private Resp dispatch(Req r, String account) {
        JSONObject order = find(own(orders, account), "id", r.p("fkForwardingId"));
        if (order == null) return Resp.json(sw(1, "运输委托单不存在", null));
        JSONObject driver = find(own(drivers, account), "id", r.p("driverId"));
        if (driver == null) return Resp.json(sw(1, "请选择本车队的司机", null));
        if (r.p("truckNo") == null) return Resp.json(sw(1, "请填写车牌号", null));
        String[] ids = split(r.p("id")), deliv = split(r.p("delivTimeStart")), get = split(r.p("appointTimes")),
                rtn = split(r.p("rtnAppointTimes")), back = split(r.p("oriBack"));
        if (ids.length == 0 || deliv.length != ids.length || get.length != ids.length || rtn.length != ids.length
                || back.length != ids.length) {
            return Resp.json(sw(1, "派车信息不完整", null));
        }
        JSONObject[] picked = new JSONObject[ids.length];
        for (int i = 0; i < ids.length; i++) {
            picked[i] = find(order.getJSONArray("containers").toJavaList(JSONObject.class), "ID", ids[i]);
            if (picked[i] == null) return Resp.json(sw(1, "箱子不属于该委托单: " + ids[i], null));
            if (!DISPATCHABLE.contains(picked[i].getString("FLOW_STATUS"))) {
                return Resp.json(sw(1, "箱号 " + picked[i].getString("CNTR_NO") + " 当前状态不能派车", null));
            }
            if (day(get[i]) == null || day(rtn[i]) == null || !deliv[i].matches("\\d+")) {
                return Resp.json(sw(1, "箱号 " + picked[i].getString("CNTR_NO") + " 的日期无效", null));
            }
        }
        for (int i = 0; i < ids.length; i++) {
            JSONObject c = picked[i];
            c.put("FLOW_STATUS", "5550");
            c.put("GET_APPOINT_TIME", day(get[i]).toString());
            c.put("RTN_APPOINT_TIME", day(rtn[i]).toString());
            c.put("DELIV_TIME", Instant.ofEpochMilli(Long.parseLong(deliv[i])).atZone(ZONE).toLocalDate().toString());
            c.put("ORI_BACK", back[i]);
            c.put("DRIVER_ID", driver.getString("id"));
            c.put("TRUCK_NO", r.p("truckNo"));
        }
        return Resp.json(sw(0, "派车成功", null));
    }

    /** GET dispatch/listData?pageNum&pageSize&billNo&forwarderName&consigneeCName&delivTimeStart&delivTimeEnd&flowStatus&oriBack: dispatched containers. */
    private Resp dispatches(Req r, String account) {
        JSONArray rows = new JSONArray();
        for (JSONObject o : own(orders, account)) {
            if (!like(o, "billNo", r.p("billNo")) || !like(o, "forwarderName", r.p("forwarderName"))
                    || !like(o, "consigneeCName", r.p("consigneeCName"))) continue;
            for (JSONObject c : o.getJSONArray("containers").toJavaList(JSONObject.class)) {
                if (c.getString("DRIVER_ID") == null || !same(c.getString("FLOW_STATUS"), r.p("flowStatus"))
                        || !same(c.getString("ORI_BACK"), r.p("oriBack"))
                        || !within(c.getString("DELIV_TIME"), r.p("delivTimeStart"), r.p("delivTimeEnd"))) continue;
                JSONObject driver = find(drivers.toJavaList(JSONObject.class), "id", c.getString("DRIVER_ID"));
                JSONObject row = new JSONObject(true);
                row.put("id", c.getString("ID"));
                row.put("fkForwardingId", o.getString("id"));
                row.put("billNo", o.getString("billNo"));
                row.put("cntrNo", c.getString("CNTR_NO"));
                row.put("driverName", driver == null ? "" : driver.getString("accountCName"));
                row.put("truckNo", c.getString("TRUCK_NO"));
                row.put("delivTime", c.getString("DELIV_TIME"));
                row.put("flowStatus", c.getString("FLOW_STATUS"));
                row.put("oriBack", c.getString("ORI_BACK"));
                rows.add(row);
            }
        }
        return Resp.json(sw(0, "成功", page(rows, r.intParam("pageNum", 1), r.intParam("pageSize", 10))));
    }

    /** GET logisticsState/getStatusRecord?billNo&...: the status records of one of the motorcade's bills, oldest first. */
    private Resp states(Req r, String account) {
        JSONArray rows = new JSONArray();
        if (find(own(orders, account), "billNo", r.p("billNo")) != null) {
            for (JSONObject s : states.toJavaList(JSONObject.class)) {
                if (s.getString("billNo").equals(r.p("billNo"))) rows.add(s);
            }
        }
        return Resp.json(sw(0, "成功", page(rows, 1, Math.max(rows.size(), 1))));
    }

    // ---------------------------------------------------------------- drivers, trucks, motorcade accounts

    /** GET dispatch/getDriverList: [{id, name, truck}]. */
    private Resp driverChoices(String account) {
        JSONArray list = new JSONArray();
        for (JSONObject d : own(drivers, account)) {
            JSONObject o = new JSONObject(true);
            o.put("id", d.getString("id"));
            o.put("name", d.getString("accountCName"));
            o.put("truck", d.getString("truckNo"));
            list.add(o);
        }
        return Resp.json(sw(0, "成功", list));
    }

    /** GET dispatch/getTruckList: [{truck}]. */
    private Resp truckChoices(String account) {
        JSONArray list = new JSONArray();
        for (JSONObject t : own(trucks, account)) {
            JSONObject o = new JSONObject(true);
            o.put("truck", t.getString("truckNo"));
            list.add(o);
        }
        return Resp.json(sw(0, "成功", list));
    }

    /** GET manage/staff/listData?pageNumber&pageSize&chiAccount&accountCName&idCardNo&phone&nickName&truckNo. */
    private Resp drivers(Req r, String account) {
        return Resp.json(sw(0, "成功", page(filter(own(drivers, account), r, "chiAccount", "accountCName", "idCardNo",
                "phone", "nickName", "truckNo"), r.intParam("pageNumber", 1), r.intParam("pageSize", 10))));
    }

    /** GET manage/staff/save?id&chiAccount&phone&accountCName&idCardNo&driveLicenseType&driveLicenseNo&nickName&truckNo: adds (no id) or edits a driver. */
    private Resp saveDriver(Req r, String account) {
        String[] keys = {"chiAccount", "phone", "accountCName", "idCardNo", "driveLicenseType", "driveLicenseNo", "nickName", "truckNo"};
        if (r.p("chiAccount") == null || r.p("accountCName") == null || r.p("phone") == null) {
            return Resp.json(sw(1, "账号、姓名和手机号不能为空", null));
        }
        if (!r.p("phone").matches("1\\d{10}")) return Resp.json(sw(1, "手机号格式不正确", null));
        return save(drivers, "id", r.p("id"), account, r, keys, "司机");
    }

    /** GET manage/truck/listData?pageNumber&pageSize&truckNo&truckType&drivingLicNo&carryCap. */
    private Resp trucks(Req r, String account) {
        return Resp.json(sw(0, "成功", page(filter(own(trucks, account), r, "truckNo", "truckType", "drivingLicNo", "carryCap"),
                r.intParam("pageNumber", 1), r.intParam("pageSize", 10))));
    }

    /** GET manage/listData?pageNum&pageSize&motorcadeName&motorcadeCode&contactPerson&chiAccount&accountCName&idCardNo&nickName. */
    private Resp teams(Req r, String account) {
        JSONArray shown = new JSONArray();
        for (Object o : filter(own(teams, account), r, "motorcadeName", "motorcadeCode", "contactPerson",
                "chiAccount", "accountCName", "idCardNo", "nickName")) {
            JSONObject team = ((JSONObject) o).clone();
            team.remove("password");
            shown.add(team);
        }
        return Resp.json(sw(0, "成功", page(shown, r.intParam("pageNum", 1), r.intParam("pageSize", 10))));
    }

    /** The password a team account was saved with (StandInServer.teamPassword). */
    synchronized String password(String chiAccount) {
        JSONObject team = find(teams.toJavaList(JSONObject.class), "chiAccount", chiAccount);
        return team == null ? null : team.getString("password");
    }

    /** GET manage/{saveMotorcadeAccount|modifyMotorcadeAccount}?staffId&motorcadeCode&motorcadeName&...&password: a new team's password is kept, not listed. */
    private Resp saveTeam(Req r, String account, boolean insert) {
        List<String> keys = new ArrayList<>(List.of("motorcadeCode", "motorcadeName", "contactPerson", "truckNo", "chiAccount", "accountCName", "idCardNo", "nickName", "phone"));
        if (insert) keys.add("password");
        if (r.p("motorcadeName") == null || r.p("chiAccount") == null || (insert && r.p("password") == null)) {
            return Resp.json(sw(1, "车队名称、账号和密码不能为空", null));
        }
        if (insert && r.p("staffId") != null) return Resp.json(sw(1, "新增账户不能带编号", null));
        return save(teams, "staffId", insert ? null : r.p("staffId"), account, r, keys.toArray(new String[0]), "车队账户");
    }

    /** Adds (id null) or edits a record of the motorcade; chiAccount stays unique in the table. */
    private Resp save(JSONArray table, String idKey, String id, String account, Req r, String[] keys, String what) {
        JSONObject row = id == null ? new JSONObject(true) : find(own(table, account), idKey, id);
        if (row == null) return Resp.json(sw(1, what + "不存在", null));
        JSONObject same = find(table.toJavaList(JSONObject.class), "chiAccount", r.p("chiAccount"));
        if (same != null && same != row) {
            return Resp.json(sw(1, "账号已存在: " + r.p("chiAccount"), null));
        }
        if (id == null) {
            row.put(idKey, "N" + (nextId++));
            row.put("motorcade", account);
            table.add(row);
        }
        for (String k : keys) row.put(k, r.p(k) == null ? "" : r.p(k));
        return Resp.json(sw(0, "保存成功", null));
    }

    // ---------------------------------------------------------------- helpers

    /** The rows of this motorcade (live objects of the table). */
    private static List<JSONObject> own(JSONArray table, String account) {
        List<JSONObject> rows = table.toJavaList(JSONObject.class);
        rows.removeIf(o -> !account.equals(o.getString("motorcade")));
        return rows;
    }

    /** The rows whose given keys contain the request's values (absent or empty values match all). */
    private static JSONArray filter(List<JSONObject> rows, Req r, String... keys) {
        JSONArray out = new JSONArray();
        next:
        for (JSONObject o : rows) {
            for (String k : keys) {
                if (!like(o, k, r.p(k))) continue next;
            }
            JSONObject row = (JSONObject) o.clone();
            row.remove("motorcade");
            out.add(row);
        }
        return out;
    }

    private static JSONObject find(List<JSONObject> rows, String key, String value) {
        for (JSONObject o : rows) {
            if (value != null && value.equals(o.getString(key))) return o;
        }
        return null;
    }

    private static boolean like(JSONObject o, String key, String wanted) {
        return wanted == null || String.valueOf(o.getString(key)).contains(wanted.trim());
    }

    private static boolean same(String value, String wanted) {
        return wanted == null || wanted.equals(value);
    }

    /** A yyyy-M-d day between the optional bounds (inclusive). */
    private static boolean within(String value, String from, String to) {
        if (from == null && to == null) return true;
        LocalDate d = day(value);
        return d != null && (day(from) == null || !d.isBefore(day(from))) && (day(to) == null || !d.isAfter(day(to)));
    }

    private static LocalDate day(String text) {
        try {
            return text == null ? null : LocalDate.parse(text.trim(), DAY);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static long millis(String day) {
        return day(day).atStartOfDay(ZONE).toInstant().toEpochMilli();
    }

    private static String[] split(String list) {
        return list == null ? new String[0] : list.split(",", -1);
    }
}
