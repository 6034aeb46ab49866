// Part of the project's stand-in backend server (tests and local runs); it is NOT the real server.
package standin;

import static standin.StandInServer.epochMillis;
import static standin.StandInServer.error;
import static standin.StandInServer.loadArray;
import static standin.StandInServer.loadObject;
import static standin.StandInServer.page;
import static standin.StandInServer.rb;
import static standin.StandInServer.unauthorized;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import standin.StandInServer.Req;
import standin.StandInServer.Resp;
import standin.StandInServer.Session;

/** Stand-in paths for the forwarder module's work list, search, filter, batch and dictionaries (cn.sd.agent). */
final class AgentApi {
    private final StandInServer server;

    // Data files (read-only after loading)
    private final JSONObject dicts = loadObject("agent_dicts.json");
    private final JSONArray bills = loadArray("agent_bills.json");

    /**
     * The forwarder's orders, one list row each, keys as the work list reads them; dates in epoch ms;
     * ACCOUNT is the owning user. The status-flow and mine parts read and change these rows too.
     */
    final List<JSONObject> orders = new CopyOnWriteArrayList<>();
    /** Clearance entrust forms by entrust id, keys as initEditMobile answers them. */
    final Map<String, JSONObject> entrusts = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(3001);

    AgentApi(StandInServer server) {
        this.server = server;
        for (Object o : loadArray("agent_orders.json")) {
            JSONObject row = (JSONObject) o;
            for (String k : new String[]{"CREATE_DATE", "ENTRUST_DATE"}) {
                if (row.getString(k) != null) row.put(k, epochMillis(row.getString(k)));
            }
            orders.add(row);
        }
        for (Object o : loadArray("agent_entrusts.json")) {
            JSONObject e = (JSONObject) o;
            for (String k : new String[]{"etaDate", "inTime"}) {
                if (e.getString(k) != null) e.put(k, epochMillis(e.getString(k)));
            }
            entrusts.put(e.getString("id"), e);
        }
    }

    /** The answer for one of this part's paths, or null when the path is not its own. */
    Resp route(Req r) {
        switch (r.path) {
            case "/logistics/dict/getDicts": return dicts(r);
            case "/logistics/deliveryOrder/listDataMobile": return listOrders(r);
            case "/logistics/encryptDeliveryOrder/forwarder/refuseDeliveryOrderTrust": return refuseTransfer(r);
            case "/logistics/entrust/consignee/deleteEntrustMobile": return deleteEntrust(r);
            case "/logistics/entrust/consignee/saveEntrustConta": return saveEntrust(r);
            case "/logistics/entrust/consignee/initEditMobile": return entrustForm(r);
            case "/logistics/deliveryOrder/getSpecialReason": return specialReason(r);
            case "/logistics/changableBill/listData": return bills(r);
            case "/logistics/changableBill/allowCreateEntrust": return allowCreateEntrust(r);
            case "/logistics/paymentRecord/getExpensesNew": return expenses(r);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- the order store

    /** The row whose DELIVERY_ORDER_ID, ENTRUST_ID, ENCRYPT_EDO_ID or TRANS_RECORD_ID is id, or null. */
    JSONObject order(String id) {
        for (JSONObject row : orders) {
            for (String k : new String[]{"DELIVERY_ORDER_ID", "ENTRUST_ID", "ENCRYPT_EDO_ID", "TRANS_RECORD_ID"}) {
                if (id != null && id.equals(row.getString(k))) return row;
            }
        }
        return null;
    }

    /** The rows whose BILL_NO or MASTER_BILL_NO is billNo. */
    List<JSONObject> ordersOfBill(String billNo) {
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject row : orders) {
            if (billNo != null && (billNo.equals(row.getString("BILL_NO")) || billNo.equals(row.getString("MASTER_BILL_NO")))) hits.add(row);
        }
        return hits;
    }

    /** The session's own row with that id, or null. */
    JSONObject ownOrder(Session s, String id) {
        JSONObject row = order(id);
        return row != null && s.account.equals(row.getString("ACCOUNT")) ? row : null;
    }

    // ---------------------------------------------------------------- dictionaries

    /** GET /logistics/dict/getDicts?dictCode=A&dictCode=B: data {A: [{value,label}], B: [...]}. */
    private Resp dicts(Req r) {
        JSONObject data = new JSONObject(true);
        for (String code : r.params.getOrDefault("dictCode", List.of())) {
            if (!dicts.containsKey(code)) return Resp.json(error(400, "字典不存在: " + code));
            data.put(code, dicts.getJSONArray(code));
        }
        return Resp.json(rb(data));
    }

    // ---------------------------------------------------------------- the work list

    /**
     * GET listDataMobile?pageNum&pageSize[&billNo][&statusType][&timeStart][&timeEnd]: the session's
     * rows, newest first; billNo matches part of the bill or master bill number; statusType 1 not
     * changed, 2 not extracted, 3 no deposit, 4 not sent to the port, 5 deposit not returned.
     */
    private Resp listOrders(Req r) {
        Session s = server.session(r);
        if (s == null) return unauthorized();
        String billNo = r.p("billNo"), status = r.p("statusType");
        String from = r.p("timeStart"), to = r.p("timeEnd");
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject row : orders) {
            if (!s.account.equals(row.getString("ACCOUNT"))) continue;
            if (billNo != null && !contains(row.getString("BILL_NO"), billNo) && !contains(row.getString("MASTER_BILL_NO"), billNo)) continue;
            if (status != null && !hasStatus(row, status)) continue;
            long time = time(row);
            if (from != null && time < epochMillis(from)) continue;
            if (to != null && time > epochMillis(to)) continue;
            hits.add(row);
        }
        hits.sort(Comparator.comparingLong(AgentApi::time).reversed());
        JSONArray rows = new JSONArray();
        for (JSONObject row : hits) {
            JSONObject out = row.clone();
            out.remove("ACCOUNT");
            out.remove("REASONS");
            rows.add(out);
        }
        return Resp.json(rb(page(rows, r.intParam("pageNum", 1), r.intParam("pageSize", 10))));
    }

    private static boolean contains(String value, String part) {
        return value != null && value.toUpperCase().contains(part.trim().toUpperCase());
    }

    private static long time(JSONObject row) {
        return row.get("ENTRUST_DATE") != null ? row.getLongValue("ENTRUST_DATE") : row.getLongValue("CREATE_DATE");
    }

    private static boolean hasStatus(JSONObject row, String statusType) {
        String flow = row.getString("FLOW_STATUS");
        boolean coded = flow != null && Character.isDigit(flow.charAt(0));
        switch (statusType) {
            case "1": return coded && flow.compareTo("5300") < 0;
            case "2": return row.getString("DELIVERY_ORDER_ID") != null && !"1".equals(row.getString("PROCESS_STATUS"))
                    && (flow == null || coded);
            case "3": return coded && flow.compareTo("5300") >= 0 && flow.compareTo("5400") < 0;
            case "4": return coded && flow.compareTo("5300") >= 0 && !"1".equals(row.getString("SEND_QDPORT_STATUS"));
            case "5": return coded && flow.compareTo("5400") >= 0 && flow.compareTo("5900") < 0;
            default: return true;
        }
    }

    /** GET refuseDeliveryOrderTrust?encryptId=X: refuses the transfer of a received, unextracted order. */
    private Resp refuseTransfer(Req r) {
        Session s = server.session(r);
        if (s == null) return unauthorized();
        JSONObject row = ownOrder(s, r.p("encryptId"));
        if (row == null) return Resp.json(error(404, "未找到该电子提货单"));
        if (row.getString("FLOW_STATUS") != null || "1".equals(row.getString("PROCESS_STATUS"))) {
            return Resp.json(error(400, "该电子提货单已提取，不能拒绝转入"));
        }
        row.put("FLOW_STATUS", "transferRefuse");
        row.put("PROCESS_STATUS", "2");
        return Resp.json(rb(null));
    }

    /** GET getSpecialReason?billNo&voyageNo&vesselEName&operType: data is the reason text of that order and operation. */
    private Resp specialReason(Req r) {
        String billNo = r.p("billNo"), voyage = r.p("voyageNo"), type = r.p("operType");
        for (JSONObject row : ordersOfBill(billNo)) {
            if (voyage != null && !voyage.equals(row.getString("VOYAGE_NO"))) continue;
            JSONObject reasons = row.getJSONObject("REASONS");
            if (reasons != null && reasons.getString(type) != null) return Resp.json(rb(reasons.getString(type)));
        }
        return Resp.json(error(404, "未查询到相关说明"));
    }

    // ---------------------------------------------------------------- clearance entrusts

    /** GET deleteEntrustMobile?id=X: deletes the session's entrust X (only one not yet changed). */
    private Resp deleteEntrust(Req r) {
        Session s = server.session(r);
        if (s == null) return unauthorized();
        String id = r.p("id");
        JSONObject row = ownOrder(s, id);
        if (row == null || !id.equals(row.getString("ENTRUST_ID"))) return Resp.json(error(404, "清关委托不存在"));
        if (!"5050".equals(row.getString("FLOW_STATUS"))) return Resp.json(error(400, "该清关委托已在办理，不能删除"));
        orders.remove(row);
        entrusts.remove(id);
        return Resp.json(rb(null));
    }

    /** GET initEditMobile?id=X: the entrust form of X (built from its row when no form was saved). */
    private Resp entrustForm(Req r) {
        Session s = server.session(r);
        if (s == null) return unauthorized();
        String id = r.p("id");
        JSONObject row = ownOrder(s, id);
        if (row == null) return Resp.json(error(404, "清关委托不存在"));
        JSONObject form = entrusts.get(id);
        if (form == null) {
            form = new JSONObject(true);
            form.put("id", id);
            form.put("billNo", row.getString("BILL_NO"));
            form.put("vesselCName", row.getString("VESSEL_C_NAME"));
            form.put("vesselEName", row.getString("VESSEL_E_NAME"));
            form.put("voyageNo", row.getString("VOYAGE_NO"));
        }
        return Resp.json(rb(form));
    }

    /**
     * POST saveEntrustConta (JSON NewEntrustBean): with an id, changes that entrust and its row;
     * without, creates an entrust and its list row (待换单 when the bill is changeable). data is the saved entrust.
     */
    private Resp saveEntrust(Req r) {
        Session s = server.session(r);
        if (s == null) return unauthorized();
        JSONObject form = new JSONObject(true);
        r.params.forEach((k, v) -> form.put(k, v.get(0)));
        if (form.getString("listEntrustContas") != null) form.put("listEntrustContas", JSON.parseArray(form.getString("listEntrustContas")));
        for (String k : new String[]{"etaDate", "inTime"}) {
            String v = form.getString(k);
            if (v != null && v.matches("\\d{4}-\\d{2}-\\d{2}")) form.put(k, epochMillis(v + " 00:00"));
            else if (v != null && v.isEmpty()) form.remove(k);
        }
        String billNo = form.getString("billNo");
        for (String k : new String[]{"billNo", "dischrgPortCode", "vesselEName", "voyageNo"}) {
            if (form.getString(k) == null || form.getString(k).trim().isEmpty()) return Resp.json(error(400, "缺少必填项: " + k));
        }
        String id = r.p("id");
        JSONObject row;
        if (id != null) {
            row = ownOrder(s, id);
            if (row == null || entrusts.get(id) == null && !id.equals(row.getString("ENTRUST_ID"))) return Resp.json(error(404, "清关委托不存在"));
            JSONObject old = entrusts.getOrDefault(id, new JSONObject(true));
            old.putAll(form);
            entrusts.put(id, old);
            form.clear();
            form.putAll(old);
        } else {
            for (JSONObject other : ordersOfBill(billNo)) {
                if (s.account.equals(other.getString("ACCOUNT")) && other.getString("ENTRUST_ID") != null) {
                    return Resp.json(error(400, "该提单已存在清关委托"));
                }
            }
            id = "en" + nextId.getAndIncrement();
            form.put("id", id);
            entrusts.put(id, form);
            row = new JSONObject(true);
            row.put("ACCOUNT", s.account);
            row.put("ENTRUST_ID", id);
            boolean changeable = bill(billNo) != null;
            row.put("FLOW_STATUS", changeable ? "5200" : "5050");
            if (changeable) row.put("CHANGABLE_BILL_STATUS", "01");
            long now = System.currentTimeMillis();
            row.put("ENTRUST_DATE", now);
            row.put("CREATE_DATE", now);
            orders.add(row);
        }
        row.put("BILL_NO", billNo);
        row.put("MASTER_BILL_NO", billNo);
        row.put("VESSEL_E_NAME", form.getString("vesselEName"));
        row.put("VESSEL_C_NAME", form.getString("vesselCName"));
        row.put("VOYAGE_NO", form.getString("voyageNo"));
        JSONObject data = form.clone();
        data.put("flowStatus", row.getString("FLOW_STATUS"));
        data.put("entrustDate", row.getLongValue("ENTRUST_DATE"));
        return Resp.json(rb(data));
    }

    // ---------------------------------------------------------------- changeable bills

    private JSONObject bill(String billNo) {
        for (int i = 0; billNo != null && i < bills.size(); i++) {
            if (billNo.equals(bills.getJSONObject(i).getString("billNo"))) return bills.getJSONObject(i);
        }
        return null;
    }

    /** GET /logistics/changableBill/listData?billNo=X: data {total, rows}, the changeable bills with number X. */
    private Resp bills(Req r) {
        JSONArray rows = new JSONArray();
        JSONObject bill = bill(r.p("billNo"));
        if (bill != null) {
            JSONObject row = bill.clone();
            row.remove("expense");
            rows.add(row);
        }
        JSONObject data = new JSONObject(true);
        data.put("total", rows.size());
        data.put("rows", rows);
        return Resp.json(rb(data));
    }

    /** GET allowCreateEntrust?billNo=X: allowed when X is changeable and the session has no entrust for it. */
    private Resp allowCreateEntrust(Req r) {
        Session s = server.session(r);
        if (s == null) return unauthorized();
        String billNo = r.p("billNo");
        if (bill(billNo) == null) return Resp.json(error(404, "未查询到可换单信息"));
        for (JSONObject row : ordersOfBill(billNo)) {
            if (s.account.equals(row.getString("ACCOUNT")) && row.getString("ENTRUST_ID") != null) {
                return Resp.json(error(400, "该提单已创建清关委托"));
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("msg", "该提单可以创建清关委托");
        return Resp.json(rb(data));
    }

    /** GET /logistics/paymentRecord/getExpensesNew?id=X: the fees of changeable bill X, or the carrier's failure. */
    private Resp expenses(Req r) {
        String id = r.p("id");
        for (int i = 0; id != null && i < bills.size(); i++) {
            JSONObject bill = bills.getJSONObject(i);
            if (!id.equals(bill.getString("id"))) continue;
            JSONObject expense = bill.getJSONObject("expense");
            if (expense.getString("failReason") != null) return Resp.json(error(400, expense.getString("failReason")));
            return Resp.json(rb(expense));
        }
        return Resp.json(error(404, "未查询到费用信息"));
    }
}
