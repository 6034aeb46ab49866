// Part of the project's stand-in backend server (tests and local runs); it is NOT the real server.
package standin;

import static standin.StandInServer.epochMillis;
import static standin.StandInServer.error;
import static standin.StandInServer.loadArray;
import static standin.StandInServer.page;
import static standin.StandInServer.rb;
import static standin.StandInServer.unauthorized;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer.Req;
import standin.StandInServer.Resp;
import standin.StandInServer.Session;

/**
 * Stand-in paths for the forwarder module's mine tab: partners (with the company look-up), the
 * delivery-order archive with its documents and trace, and the entrust send/receive records. Each
 * user sees their own rows (key "account" of the data files).
 */
final class AgentMineApi {
    private static final DateTimeFormatter DATA_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final StandInServer server;
    private final JSONArray companies = loadArray("agent_mine_companies.json");
    private final List<JSONObject> partners = rows("agent_mine_partners.json");
    private final List<JSONObject> archive = rows("agent_mine_archive.json");
    final List<JSONObject> trans = rows("agent_mine_trans.json");   // AgentFlowApi's IC-card hand-over adds its sent records
    private int nextPartner = 1;

    AgentMineApi(StandInServer server) {
        this.server = server;
    }

    /** The time now as the data files write it (Asia/Shanghai, to the minute). */
    static String now() {
        return LocalDateTime.now(ZoneId.of("Asia/Shanghai")).format(DATA_TIME);
    }

    private static List<JSONObject> rows(String file) {
        List<JSONObject> list = new CopyOnWriteArrayList<>();
        JSONArray a = loadArray(file);
        for (int i = 0; i < a.size(); i++) list.add(a.getJSONObject(i));
        return list;
    }

    /** The answer for one of this part's paths, or null when the path is not its own. */
    Resp route(Req r) {
        switch (r.path) {
            case "/logistics/enteRelationship/forwarder/queryData": return queryPartners(r);
            case "/logistics/enteRelationship/forwarder/queryCnte": return queryCompanies(r);
            case "/logistics/enteRelationship/forwarder/editMobile": return partner(r);
            case "/logistics/enteRelationship/forwarder/saveEnteRS": return savePartner(r);
            case "/logistics/enteRelationship/forwarder/deleteData": return deletePartners(r);
            case "/logistics/archiveDO/listData": return archiveList(r);
            case "/logistics/archiveDO/archiveEDOSingle": return setArchived(r, true);
            case "/logistics/archiveDO/cancelArchiveEDOSingle": return setArchived(r, false);
            case "/logistics/archiveDO/getDeliveryOrderDetailMobile": return deliveryDetail(r);
            case "/logistics/archiveDO/getEirDetailList": return eirList(r);
            case "/logistics/archiveDO/showReceiptDetailMobile": return eirDetail(r);
            case "/logistics/archiveDO/billTrackRecordData": return archiveTrack(r);
            case "/logistics/transRecord/queryList": return transRecords(r);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- partners

    /** GET .../queryData?pageNumber&pageSize&pname: data {rows, total}, the user's partners whose name contains pname. */
    private Resp queryPartners(Req r) {
        Session s = server.session(r);
        if (s == null) return unauthorized();
        String name = r.p("pname");
        JSONArray rows = new JSONArray();
        for (JSONObject p : partners) {
            if (!s.account.equals(p.getString("account"))) continue;
            if (name != null && !p.getString("enteName").contains(name.trim())) continue;
            rows.add(withoutAccount(p));
        }
        JSONObject page = page(rows, r.intParam("pageNumber", 1), r.intParam("pageSize", 10));
        JSONObject data = new JSONObject(true);
        data.put("rows", page.get("list"));
        data.put("total", page.get("total"));
        return Resp.json(rb(data));
    }

    /** GET .../queryCnte?q: a bare JSON array of the companies whose name contains q (at most 10). */
    private Resp queryCompanies(Req r) {
        if (server.session(r) == null) return unauthorized();
        String q = r.p("q");
        JSONArray hits = new JSONArray();
        for (int i = 0; q != null && i < companies.size() && hits.size() < 10; i++) {
            if (companies.getJSONObject(i).getString("NAME").contains(q.trim())) hits.add(companies.getJSONObject(i));
        }
        return Resp.json(hits);
    }

    /** GET .../editMobile?id: data is the user's partner with that id. */
    private Resp partner(Req r) {
        Session s = server.session(r);
        if (s == null) return unauthorized();
        JSONObject p = find(partners, s.account, r.p("id"));
        return Resp.json(p == null ? error(1, "合作伙伴不存在") : rb(withoutAccount(p)));
    }

    /**
     * GET .../saveEnteRS?id&partnerOrgId&partnerOrg9&enteName&contact&phone&partnerRole&partnerOrg18: no id adds
     * a partner (a known company, not yet a partner; status 1 待确认, city from the company), an id changes that
     * partner's contact, phone and codes.
     */
    private Resp savePartner(Req r) {
        Session s = server.session(r);
        if (s == null) return unauthorized();
        String id = r.p("id"), credit = r.p("partnerOrg18");
        if (credit == null || credit.length() != 18) return Resp.json(error(1, "统一社会信用代码不正确"));
        if (r.p("contact") == null || r.p("phone") == null) return Resp.json(error(1, "联系人和联系电话不能为空"));
        JSONObject p;
        if (id == null) {
            JSONObject company = null;
            for (int i = 0; i < companies.size(); i++) {
                JSONObject c = companies.getJSONObject(i);
                if (String.valueOf(c.getBigDecimal("SYS_ORGANIZATION_ID").longValue()).equals(r.p("partnerOrgId"))) company = c;
            }
            if (company == null || !credit.equals(company.getString("SOCIAL_CREDIT_CODE"))) return Resp.json(error(1, "未找到该企业"));
            for (JSONObject other : partners) {
                if (s.account.equals(other.getString("account")) && credit.equals(other.getString("partnerOrg18"))) {
                    return Resp.json(error(1, "该企业已是合作伙伴"));
                }
            }
            p = new JSONObject(true);
            synchronized (this) {
                p.put("id", "PN" + nextPartner++);
            }
            p.put("account", s.account);
            p.put("partnerOrgId", r.p("partnerOrgId"));
            p.put("enteName", company.getString("NAME"));
            p.put("city", company.getString("CITY"));
            p.put("relStatus", "1");
            p.put("partnerRole", r.p("partnerRole"));
            partners.add(p);
        } else {
            p = find(partners, s.account, id);
            if (p == null) return Resp.json(error(1, "合作伙伴不存在"));
        }
        p.put("partnerOrg18", credit);
        p.put("partnerOrg9", r.p("partnerOrg9"));
        p.put("contact", r.p("contact"));
        p.put("phone", r.p("phone"));
        return Resp.json(rb(null));
    }

    /** GET .../deleteData?strs=id[,id...]: removes those partners of the user. */
    private Resp deletePartners(Req r) {
        Session s = server.session(r);
        if (s == null) return unauthorized();
        List<JSONObject> gone = new ArrayList<>();
        for (String id : String.valueOf(r.p("strs")).split(",")) {
            JSONObject p = find(partners, s.account, id.trim());
            if (p == null) return Resp.json(error(1, "合作伙伴不存在"));
            gone.add(p);
        }
        partners.removeAll(gone);
        return Resp.json(rb(null));
    }

    // ---------------------------------------------------------------- archive

    /** GET /logistics/archiveDO/listData?pageNumber&pageSize&billNo&archiveStatus(1 archived, 0 not): data {list, total}, latest archive change first. */
    private Resp archiveList(Req r) {
        Session s = server.session(r);
        if (s == null) return unauthorized();
        boolean archived = "1".equals(r.p("archiveStatus"));
        String billNo = r.p("billNo");
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject o : archive) {
            if (!s.account.equals(o.getString("account")) || archived != "1".equals(o.getString("archiveStatus"))) continue;
            if (billNo != null && !o.getString("billNo").toUpperCase().contains(billNo.trim().toUpperCase())) continue;
            hits.add(o);
        }
        hits.sort(Comparator.comparingLong((JSONObject o) -> epochMillis(o.getString("archiveUDate"))).reversed());
        JSONArray rows = new JSONArray();
        for (JSONObject o : hits) {
            JSONObject row = new JSONObject(true);
            for (String k : new String[]{"id", "entrustId", "billNo", "flowStatus", "vesselEName", "vesselCName", "voyageNo", "carrAgentName",
                    "holdEnteName", "archiveStatus", "archiveReasonCode", "archiveReasonDesp", "archiveMethod"}) {
                row.put(k, o.get(k));
            }
            row.put("cDate", epochMillis(o.getString("cDate")));
            row.put("archiveUDate", epochMillis(o.getString("archiveUDate")));
            rows.add(row);
        }
        JSONObject page = page(rows, r.intParam("pageNumber", 1), r.intParam("pageSize", 10));
        JSONObject data = new JSONObject(true);
        data.put("list", page.get("list"));
        data.put("total", page.get("total"));
        return Resp.json(rb(data));
    }

    /** GET .../archiveEDOSingle?Edoid or cancelArchiveEDOSingle?Edoid: hand archiving (not of an archived order) or its cancel (not of a system-archived one). */
    private Resp setArchived(Req r, boolean archiving) {
        Session s = server.session(r);
        if (s == null) return unauthorized();
        JSONObject o = find(archive, s.account, r.p("Edoid"));
        if (o == null) return Resp.json(error(1, "提货单不存在"));
        boolean archived = "1".equals(o.getString("archiveStatus"));
        if (archiving == archived) return Resp.json(error(1, archived ? "该提货单已归档" : "该提货单未归档"));
        if (!archiving && "01".equals(o.getString("archiveReasonCode"))) return Resp.json(error(1, "系统自动归档的提货单不能取消归档"));
        o.put("archiveStatus", archiving ? "1" : "2");
        o.put("archiveMethod", archiving ? "1" : "2");
        o.put("archiveReasonCode", archiving ? "02" : "");
        o.put("archiveReasonDesp", archiving ? "业务办结" : "业务未办结");
        o.put("archiveUDate", now());
        return Resp.json(rb(null));
    }

    /** GET .../getDeliveryOrderDetailMobile?id: data {deliveryOrder, containerList} of the user's order. */
    private Resp deliveryDetail(Req r) {
        Session s = server.session(r);
        if (s == null) return unauthorized();
        JSONObject o = find(archive, s.account, r.p("id"));
        if (o == null) return Resp.json(error(1, "提货单不存在"));
        JSONObject order = withoutAccount(o);
        JSONArray containers = (JSONArray) order.remove("containers");
        order.remove("eirs");
        order.remove("trace");
        for (String k : new String[]{"cDate", "billTime", "archiveUDate"}) order.put(k, epochMillis(o.getString(k)));
        JSONObject data = new JSONObject(true);
        data.put("deliveryOrder", order);
        data.put("containerList", containers);
        return Resp.json(rb(data));
    }

    /** GET .../getEirDetailList?deliveryOrderId: data is the order's EIRs (an array). */
    private Resp eirList(Req r) {
        Session s = server.session(r);
        if (s == null) return unauthorized();
        JSONObject o = find(archive, s.account, r.p("deliveryOrderId"));
        return Resp.json(o == null ? error(1, "提货单不存在") : rb(o.getJSONArray("eirs")));
    }

    /** GET .../showReceiptDetailMobile?id: data is that EIR of one of the user's archive orders. */
    private Resp eirDetail(Req r) {
        Session s = server.session(r);
        if (s == null) return unauthorized();
        for (JSONObject o : archive) {
            for (int i = 0; s.account.equals(o.getString("account")) && i < o.getJSONArray("eirs").size(); i++) {
                if (o.getJSONArray("eirs").getJSONObject(i).getString("id").equals(r.p("id"))) return Resp.json(rb(o.getJSONArray("eirs").getJSONObject(i)));
            }
        }
        return Resp.json(error(1, "未找到该设备交接单"));
    }

    /** GET /logistics/archiveDO/billTrackRecordData?entrustId&deliveryOrderId: the trace of an archive order. */
    private Resp archiveTrack(Req r) {
        Session s = server.session(r);
        if (s == null) return unauthorized();
        if (find(archive, s.account, r.p("deliveryOrderId")) == null) return Resp.json(error(1, "提货单不存在"));
        return Resp.json(logisticsTrack(r.p("entrustId"), r.p("deliveryOrderId")));
    }

    /**
     * The trace of an archive order, {success, failReason, data {statusReocrds[{statusCode, statusTime}]}}, newest
     * first: the order's own records and, when entrustId is the order's entrust, the entrust's; null when the
     * delivery order is not an archive order. AgentFlowApi answers the logistics track of an archive order with it.
     */
    JSONObject logisticsTrack(String entrustId, String deliveryOrderId) {
        JSONObject o = null;
        for (JSONObject a : archive) {
            if (a.getString("id").equals(deliveryOrderId)) o = a;
        }
        if (o == null) return null;
        List<JSONObject> records = new ArrayList<>();
        for (int i = 0; i < o.getJSONArray("trace").size(); i++) {
            JSONObject t = o.getJSONArray("trace").getJSONObject(i);
            if ("entrust".equals(t.getString("of")) && !o.getString("entrustId").equals(entrustId)) continue;
            JSONObject rec = new JSONObject(true);
            rec.put("statusCode", t.getString("statusCode"));
            rec.put("statusTime", epochMillis(t.getString("statusTime")));
            rec.put("billNo", o.getString("billNo"));
            records.add(rec);
        }
        records.sort(Comparator.comparingLong((JSONObject t) -> t.getLongValue("statusTime")).reversed());
        JSONObject data = new JSONObject(true);
        data.put("statusReocrds", new JSONArray(new ArrayList<>(records)));
        data.put("showBillNoFlag", false);
        return rb(data);
    }

    // ---------------------------------------------------------------- entrust records

    /** POST /logistics/transRecord/queryList (JSON pageNum, pageSize, billNo, type 0 sent / 1 received): data {list, total}, latest first. */
    private Resp transRecords(Req r) {
        Session s = server.session(r);
        if (s == null) return unauthorized();
        String type = r.p("type"), billNo = r.p("billNo");
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject t : trans) {
            if (!s.account.equals(t.getString("account")) || !t.getString("type").equals(type)) continue;
            if (billNo != null && !t.getString("billNo").contains(billNo.trim())) continue;
            hits.add(t);
        }
        hits.sort(Comparator.comparingLong((JSONObject t) -> epochMillis(t.getString("sendOptTime"))).reversed());
        JSONArray rows = new JSONArray();
        for (JSONObject t : hits) rows.add(withoutAccount(t));
        JSONObject page = page(rows, r.intParam("pageNum", 1), r.intParam("pageSize", 10));
        JSONObject data = new JSONObject(true);
        data.put("list", page.get("list"));
        data.put("total", page.get("total"));
        return Resp.json(rb(data));
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject find(List<JSONObject> rows, String account, String id) {
        for (JSONObject o : rows) {
            if (o.getString("id").equals(id) && account.equals(o.getString("account"))) return o;
        }
        return null;
    }

    private static JSONObject withoutAccount(JSONObject o) {
        JSONObject copy = (JSONObject) o.clone();
        copy.remove("account");
        return copy;
    }
}
