// Part of the project's stand-in backend server (tests and local runs); it is NOT the real server.
package standin;

import static standin.StandInServer.error;
import static standin.StandInServer.loadArray;
import static standin.StandInServer.loadObject;
import static standin.StandInServer.rb;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer.Req;
import standin.StandInServer.Resp;
import standin.StandInServer.Session;

/**
 * Stand-in paths for the forwarder module's status flow and document actions on a delivery order.
 * The orders are the work list's rows (server.agent.orders); an action changes a row's status keys
 * as the app reads them afterwards and refuses where the row's state does not allow it. The
 * per-order details (containers, EIRs, station records) and the status records come from
 * agent_flow_orders.json and agent_flow_tracks.json; the delivery-order fields the orders share,
 * the companies, IC cards, partners and fee texts from agent_flow_refs.json.
 */
final class AgentFlowApi {
    /** The company whose deposits are handled offline: the app lets an EDO already at the port be handed over with it. */
    static final String EXEMPT = "913702027735419847";

    private final StandInServer server;
    private final JSONArray details = loadArray("agent_flow_orders.json");
    private final JSONObject refs = loadObject("agent_flow_refs.json");
    /** Status records, seed ones first; an action appends its own. */
    final List<JSONObject> tracks = new CopyOnWriteArrayList<>(loadArray("agent_flow_tracks.json").toJavaList(JSONObject.class));
    /** Batch codes issued after a batch's first SMS check: randomCode -> account. */
    private final Map<String, String> randomCodes = new ConcurrentHashMap<>();

    AgentFlowApi(StandInServer server) {
        this.server = server;
    }

    /** The answer for one of this part's paths, or null when the path is not its own. */
    Resp route(Req r) {
        if (r.path.startsWith("/logistics/sms/sendVerifyCodeBind/")) return sendBindCode(r);
        switch (r.path) {
            case "/logistics/security/userInfo": return userInfo(r);
            case "/logistics/userMobileInfo/getCurrentUserMobileInfo": return mobileInfo(r);
            case "/logistics/deliveryOrder/getRelationDeliveryOrder": return relatedOrders(r);
            case "/logistics/logisticsState/billTrackRecordData": return trackRecords(r);
            case "/logistics/receipt/getEirByDeliveryOrderId": return eirs(r);
            case "/logistics/receipt/showReceiptDetailMobile": return eirDetail(r);
            case "/logistics/print/deliveryOrderPrint": return printOrder(r);
            case "/logistics/print/receiptBatchPrint": return printEirs(r);
            case "/logistics/deliveryOrder/mobileDecryptDeliveryOrder": return extract(r, false);
            case "/logistics/deliveryOrder/mobileBatchDecryptDeliveryOrder": return extract(r, true);
            case "/logistics/deliveryOrder/cancelDeliveryOrderHandOverBySms": return revokeTransferOut(r);
            case "/logistics/deliveryOrder/returnDeliveryOrderHandOverBySms": return returnTransferIn(r);
            case "/logistics/deliveryOrder/deliveryOrderHandOverBySms": return handOver(r, false);
            case "/logistics/deliveryOrder/deliveryOrderBatchHandOverBySms": return handOver(r, true);
            case "/logistics/deliveryOrder/getHandOverEntList": return handOverCompanies(r);
            case "/logistics/icCardInfo/selectEnteBindIcCardMobile": return ownCards(r);
            case "/logistics/icCardInfo/selectOtherEnteBindIcCardMobile": return companyCards(r);
            case "/logistics/deliveryOrder/allowDeposit": return authorizeDeposit(r);
            case "/logistics/deliveryOrder/allowDepositWithdraw": return cancelAuthorization(r);
            case "/logistics/enteInfo/getJoinEntes": return listed(r, refs.getJSONArray("joinEntes"));
            case "/logistics/deliveryOrder/getPrintEirLoadData": return eirCompanies(r);
            case "/logistics/deliveryOrder/depositeApply": return depositApply(r);
            case "/logistics/deliveryOrder/changePrintEirEnte": return changeEirCompany(r);
            case "/logistics/deliveryOrder/rtnDepositeApply": return depositReturn(r);
            case "/logistics/entrust/consignee/getFeeStatus": return feeStatus(r);
            case "/logistics/entrust/agency/updateCertInfoByCardNo": return applyExchange(r);
            case "/logistics/entrust/consignee/cancelApply": return revokeExchange(r);
            case "/logistics/forwardingOrder/forwarder/getRelationship": return listed(r, refs.getJSONArray("partners"));
            case "/logistics/port/sendInsertEdoMobile": return sendEdo(r, false);
            case "/logistics/port/sendBatchInsertEdoMobile": return sendEdo(r, true);
            case "/logistics/port/sendInsertEir": return sendEir(r);
            case "/logistics/port/sendDelEdo": return withdrawEdo(r);
            case "/logistics/port/sendDelEir": return withdrawEir(r);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- look-ups

    /** The session's own row with this id (delivery order, entrust, encrypted EDO or transfer record id), or null. */
    private JSONObject detail(String deliveryOrderId) {
        for (int i = 0; i < details.size(); i++) {
            if (details.getJSONObject(i).getString("id").equals(deliveryOrderId)) return details.getJSONObject(i);
        }
        return new JSONObject();
    }

    private JSONArray detailArray(String deliveryOrderId, String key) {
        JSONArray a = detail(deliveryOrderId).getJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    private static Resp refuse(String reason) {
        return Resp.json(error(500, reason));
    }

    private static Resp notFound() {
        return refuse("未找到该提货单");
    }

    private static boolean is(JSONObject row, String key, Object value) {
        return String.valueOf(value).equals(row.getString(key));
    }

    /** The EDO is at the port and the deposit company is not the exempt one: handing over, revoking and returning wait for its withdrawal. */
    private static boolean edoAtPort(JSONObject row) {
        return is(row, "SEND_QDPORT_STATUS", 1) && !EXEMPT.equals(row.getString("DEPOSIT_CODE"));
    }

    /** Appends a status record for the row, stamped now. */
    private void track(JSONObject row, String statusCode) {
        JSONObject t = new JSONObject(true);
        t.put("entrustId", row.getString("ENTRUST_ID"));
        t.put("deliveryOrderId", row.getString("DELIVERY_ORDER_ID"));
        t.put("billNo", row.getString("BILL_NO"));
        t.put("statusCode", statusCode);
        t.put("statusTime", System.currentTimeMillis());
        tracks.add(t);
    }

    private Resp listed(Req r, JSONArray rows) {
        if (server.session(r) == null) return StandInServer.unauthorized();
        return Resp.json(rb(rows == null ? new JSONArray() : rows));
    }

    private String companyName(String code) {
        for (String list : new String[]{"joinEntes", "eirEntes"}) {
            JSONArray a = refs.getJSONArray(list);
            for (int i = 0; i < a.size(); i++) {
                if (a.getJSONObject(i).getString("enteOrgCode9").equals(code)) return a.getJSONObject(i).getString("enteCName");
            }
        }
        return null;
    }

    private JSONObject handOverCompany(String key) {
        JSONArray a = refs.getJSONArray("handOverEntes");
        for (int i = 0; i < a.size(); i++) {
            JSONObject c = a.getJSONObject(i);
            if (c.getString("ID").equals(key) || c.getString("ENTE_ORG_CODE_9").equals(key)) return c;
        }
        return null;
    }

    // ---------------------------------------------------------------- the user, SMS code, password

    /** GET /logistics/security/userInfo: the holder's company at the top level. */
    private Resp userInfo(Req r) {
        Session s = server.session(r);
        if (s == null) return StandInServer.unauthorized();
        JSONObject user = server.findUser(s.account);
        JSONObject o = new JSONObject(true);
        o.put("companyName", user.getString("companyName"));
        o.put("socialCreditCode", user.getString("companyCode"));
        return Resp.json(o);
    }

    /** GET getCurrentUserMobileInfo: data.mobilePhone, refused when the account has no phone bound. */
    private Resp mobileInfo(Req r) {
        Session s = server.session(r);
        if (s == null) return StandInServer.unauthorized();
        String mobile = server.findUser(s.account).getString("mobile");
        if (mobile == null || mobile.isEmpty()) return refuse("当前账号未绑定手机号。");
        JSONObject data = new JSONObject(true);
        data.put("mobilePhone", mobile);
        return Resp.json(rb(data));
    }

    /** GET /logistics/sms/sendVerifyCodeBind/{template}: a new code for the account's bound phone. */
    private Resp sendBindCode(Req r) {
        Session s = server.session(r);
        if (s == null) return StandInServer.unauthorized();
        String mobile = server.findUser(s.account).getString("mobile");
        if (mobile == null || mobile.isEmpty()) return refuse("当前账号未绑定手机号。");
        server.smsCodes.put(mobile, server.digits(6));
        return Resp.json(rb(null));
    }

    /**
     * The SMS code (used once) and the account's password; in a batch a randomCode issued by an
     * earlier call of the same batch stands for both. Null when they pass, else the refusal.
     */
    private String checkCode(Session s, Req r, String codeParam, String pwdParam, boolean batch) {
        String random = r.p("randomCode");
        if (batch && random != null && s.account.equals(randomCodes.get(random))) return null;
        JSONObject user = server.findUser(s.account);
        String code = r.p(codeParam), pwd = r.p(pwdParam);
        if (code == null || !server.smsCodes.remove(user.getString("mobile"), code.trim())) return "短信验证码错误或已失效";
        if (pwd == null || !pwd.equals(user.getString("password"))) return "操作密码错误";
        return null;
    }

    /** A batch call's answer: its randomCode in data (also with a refusal once the codes passed), so the next order goes without a new SMS code. */
    private Resp batchAnswer(Session s, Req r, String refusal) {
        String random = r.p("randomCode");
        if (random == null || !s.account.equals(randomCodes.get(random))) {
            random = StandInServer.newToken();
            randomCodes.put(random, s.account);
        }
        JSONObject data = new JSONObject(true);
        data.put("randomCode", random);
        JSONObject o = refusal == null ? rb(data) : error(500, refusal);
        o.put("data", data);
        return Resp.json(o);
    }

    // ---------------------------------------------------------------- status flow

    /**
     * The delivery order as the status flow reads it: the fields the orders here share, the row's
     * keys in camelCase, its own details, id and cDate.
     */
    private JSONObject deliveryOrder(JSONObject row) {
        JSONObject o = new JSONObject(true);
        o.putAll(refs.getJSONObject("deliveryOrder"));
        for (Map.Entry<String, Object> e : row.entrySet()) {
            o.put(camel(e.getKey()), e.getValue());
        }
        JSONObject extra = detail(row.getString("DELIVERY_ORDER_ID")).getJSONObject("deliveryOrder");
        if (extra != null) o.putAll(extra);
        o.put("id", row.getString("DELIVERY_ORDER_ID"));
        o.put("cDate", row.get("CREATE_DATE"));
        // the status flow reads these two in the list's upper case from the delivery order
        o.put("TRANS_RECV_ENTE_NAME", row.getString("TRANS_RECV_ENTE_NAME"));
        o.put("TRANS_RECORD_ID", row.getString("TRANS_RECORD_ID"));
        return o;
    }

    private static String camel(String key) {
        if (!key.equals(key.toUpperCase())) return key;
        StringBuilder b = new StringBuilder();
        boolean up = false;
        for (char c : key.toLowerCase().toCharArray()) {
            if (c == '_') {
                up = true;
            } else {
                b.append(up ? Character.toUpperCase(c) : c);
                up = false;
            }
        }
        return b.toString();
    }

    /** GET getRelationDeliveryOrder?deliveryOrderId: this order and the others of its master bill, each {deliveryOrder, entrust, eirs, containers}. */
    private Resp relatedOrders(Req r) {
        Session s = server.session(r);
        if (s == null) return StandInServer.unauthorized();
        JSONObject row = server.agent.ownOrder(s, r.p("deliveryOrderId"));
        if (row == null) return notFound();
        JSONArray data = new JSONArray();
        for (JSONObject other : server.agent.ordersOfBill(row.getString("MASTER_BILL_NO"))) {
            String id = other.getString("DELIVERY_ORDER_ID");
            if (id == null || !s.account.equals(other.getString("ACCOUNT"))) continue;
            JSONObject item = new JSONObject(true);
            item.put("deliveryOrder", deliveryOrder(other));
            JSONObject entrust = new JSONObject(true);
            entrust.put("id", other.getString("ENTRUST_ID"));
            item.put("entrust", other.getString("ENTRUST_ID") == null ? null : entrust);
            item.put("eirs", detailArray(id, "eirs"));
            item.put("containers", detailArray(id, "containers"));
            data.add(item);
        }
        return Resp.json(rb(data));
    }

    /**
     * GET billTrackRecordData?entrustId&deliveryOrderId: the records of either, newest first, under
     * the key the app spells "statusReocrds"; an archived order's come from the mine part.
     */
    private Resp trackRecords(Req r) {
        Session s = server.session(r);
        if (s == null) return StandInServer.unauthorized();
        String entrustId = r.p("entrustId"), orderId = r.p("deliveryOrderId");
        JSONObject row = server.agent.ownOrder(s, orderId != null ? orderId : entrustId);
        if (row == null) {
            // an archived order (the archive's trace) is the mine part's
            JSONObject mine = server.agentMine.logisticsTrack(entrustId, orderId);
            return mine != null ? Resp.json(mine) : notFound();
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject t : tracks) {
            if ((entrustId != null && entrustId.equals(t.getString("entrustId")))
                    || (orderId != null && orderId.equals(t.getString("deliveryOrderId")))) {
                list.add(t);
            }
        }
        list.sort((a, b) -> Long.compare(b.getLongValue("statusTime"), a.getLongValue("statusTime")));
        JSONObject data = new JSONObject(true);
        data.put("statusReocrds", list);
        data.put("showBillNoFlag", false);
        return Resp.json(rb(data));
    }

    /** GET getEirByDeliveryOrderId?deliveryOrderId: the order's EIRs. */
    private Resp eirs(Req r) {
        Session s = server.session(r);
        if (s == null) return StandInServer.unauthorized();
        JSONObject row = server.agent.ownOrder(s, r.p("deliveryOrderId"));
        if (row == null) return notFound();
        return Resp.json(rb(detailArray(row.getString("DELIVERY_ORDER_ID"), "eirs")));
    }

    /** GET showReceiptDetailMobile?id: one EIR of the session's orders. */
    private Resp eirDetail(Req r) {
        Session s = server.session(r);
        if (s == null) return StandInServer.unauthorized();
        String id = r.p("id");
        for (JSONObject row : server.agent.orders) {
            if (!s.account.equals(row.getString("ACCOUNT")) || row.getString("DELIVERY_ORDER_ID") == null) continue;
            for (Object eir : detailArray(row.getString("DELIVERY_ORDER_ID"), "eirs")) {
                if (((JSONObject) eir).getString("id").equals(id)) return Resp.json(rb(eir));
            }
        }
        return refuse("未找到该设备交接单");
    }

    /** GET print/deliveryOrderPrint?deliveryOrderId: the delivery order as a PDF. */
    private Resp printOrder(Req r) {
        Session s = server.session(r);
        JSONObject row = s == null ? null : server.agent.ownOrder(s, r.p("deliveryOrderId"));
        if (row == null) return Resp.json(404, error(404, "未找到该提货单"));
        List<String> lines = new ArrayList<>();
        lines.add("Delivery order " + row.getString("BILL_NO"));
        lines.add("Vessel " + row.getString("VESSEL_E_NAME") + " / " + row.getString("VOYAGE_NO"));
        for (Object c : detailArray(row.getString("DELIVERY_ORDER_ID"), "containers")) {
            lines.add("Container " + ((JSONObject) c).getString("cntrNo"));
        }
        return new Resp(200, "application/pdf", pdf(lines));
    }

    /** GET print/receiptBatchPrint?deliveryOrderId: all EIRs of the order as one PDF. */
    private Resp printEirs(Req r) {
        Session s = server.session(r);
        JSONObject row = s == null ? null : server.agent.ownOrder(s, r.p("deliveryOrderId"));
        JSONArray eirs = row == null ? new JSONArray() : detailArray(row.getString("DELIVERY_ORDER_ID"), "eirs");
        if (eirs.isEmpty()) return Resp.json(404, error(404, "无设备交接单信息"));
        List<String> lines = new ArrayList<>();
        lines.add("Equipment interchange receipts " + row.getString("BILL_NO"));
        for (Object e : eirs) {
            lines.add("EIR " + ((JSONObject) e).getString("id") + " container " + ((JSONObject) e).getString("cntrNo"));
        }
        return new Resp(200, "application/pdf", pdf(lines));
    }

    /** A one-page PDF showing the lines (ASCII, Helvetica). */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL\n");
        for (String line : lines) {
            text.append('(').append(line.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '\n");
        }
        text.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    // ---------------------------------------------------------------- EDO: extract, hand over, revoke, return

    /**
     * GET mobile(Batch)DecryptDeliveryOrder?encryptEdoId&mobilePhoneCode&transPwd[&randomCode]: the
     * EDO becomes extracted (a transferred-in one, still without flow status, "transferAgree").
     */
    private Resp extract(Req r, boolean batch) {
        Session s = server.session(r);
        if (s == null) return StandInServer.unauthorized();
        String refusal = checkCode(s, r, "mobilePhoneCode", "transPwd", batch);
        if (refusal != null) return refuse(refusal);
        JSONObject row = server.agent.ownOrder(s, r.p("encryptEdoId"));
        if (row == null) refusal = "未找到该提货单";
        else if (is(row, "PROCESS_STATUS", 1)) refusal = "该提货单已提取";
        else {
            row.put("PROCESS_STATUS", "1");
            // a transferred-in EDO (no flow status yet) is accepted by its extraction
            if (row.getString("FLOW_STATUS") == null) {
                row.put("FLOW_STATUS", "transferAgree");
                track(row, "transferAgree");
            }
        }
        return batch ? batchAnswer(s, r, refusal) : refusal != null ? refuse(refusal) : Resp.json(rb(null));
    }

    /** GET deliveryOrder(Batch)HandOverBySms?deliveryOrderId&recvEntId&encryptIcCardNo&mobilePhoneCode&transPwd: the EDO goes to another company by its IC card. */
    private Resp handOver(Req r, boolean batch) {
        Session s = server.session(r);
        if (s == null) return StandInServer.unauthorized();
        String refusal = checkCode(s, r, "mobilePhoneCode", "transPwd", batch);
        if (refusal != null) return refuse(refusal);
        JSONObject row = server.agent.ownOrder(s, r.p("deliveryOrderId"));
        JSONObject company = handOverCompany(r.p("recvEntId"));
        if (row == null) refusal = "未找到该提货单";
        else if (edoAtPort(row)) refusal = "电子提货单已发送至港口，如需提货委托，请将电子提货单撤回后再操作!";
        else if (!is(row, "type", "hold-only") || !is(row, "PROCESS_STATUS", 1)) refusal = "当前提货单状态不允许提货委托";
        else if (company == null || !company.getJSONArray("cards").stream()
                .anyMatch(c -> ((JSONObject) c).getString("CARDNO").equals(r.p("encryptIcCardNo")))) refusal = "目标企业IC卡信息有误";
        else {
            row.put("type", "hold-trans");
            row.put("SEND_STATUS", "01");
            row.put("TRANS_RECORD_ID", "tr-" + StandInServer.newToken().substring(0, 8));
            row.put("TRANS_RECV_ENTE_NAME", company.getString("ENTE_C_NAME"));
            // listed with the sent entrust records
            JSONObject sent = new JSONObject(true);
            sent.put("id", row.getString("TRANS_RECORD_ID"));
            sent.put("account", s.account);
            sent.put("type", "0");
            sent.put("billNo", row.getString("BILL_NO"));
            sent.put("vesselName", row.getString("VESSEL_E_NAME"));
            sent.put("voyageNo", row.getString("VOYAGE_NO"));
            sent.put("recvEnteName", company.getString("ENTE_C_NAME"));
            sent.put("sendEnteName", server.findUser(s.account).getString("companyName"));
            sent.put("processType", "委托提货");
            sent.put("sendOptTime", AgentMineApi.now());
            server.agentMine.trans.add(sent);
        }
        return batch ? batchAnswer(s, r, refusal) : refusal != null ? refuse(refusal) : Resp.json(rb(null));
    }

    /** GET cancelDeliveryOrderHandOverBySms?transRecordId&mobilePhoneCode&transPwd: the transfer-out is undone. */
    private Resp revokeTransferOut(Req r) {
        Session s = server.session(r);
        if (s == null) return StandInServer.unauthorized();
        String refusal = checkCode(s, r, "mobilePhoneCode", "transPwd", false);
        if (refusal != null) return refuse(refusal);
        JSONObject row = server.agent.ownOrder(s, r.p("transRecordId"));
        if (row == null || !is(row, "SEND_STATUS", "01")) return refuse("未找到该提货单转出记录");
        if (edoAtPort(row)) return refuse("电子提货单已发送至港口，如需撤销提货单转出，请将电子提货单撤回后再操作!");
        row.put("type", "hold-only");
        row.remove("SEND_STATUS");
        server.agentMine.trans.removeIf(t -> t.getString("id").equals(row.getString("TRANS_RECORD_ID")));
        row.remove("TRANS_RECORD_ID");
        row.remove("TRANS_RECV_ENTE_NAME");
        return Resp.json(rb(null));
    }

    /** GET returnDeliveryOrderHandOverBySms?deliveryOrderId&mobilePhoneCode&transPwd: a transferred-in EDO goes back; it leaves this account. */
    private Resp returnTransferIn(Req r) {
        Session s = server.session(r);
        if (s == null) return StandInServer.unauthorized();
        String refusal = checkCode(s, r, "mobilePhoneCode", "transPwd", false);
        if (refusal != null) return refuse(refusal);
        JSONObject row = server.agent.ownOrder(s, r.p("deliveryOrderId"));
        if (row == null || !is(row, "SEND_STATUS", "02")) return refuse("该提货单不是转入的提货单");
        if (edoAtPort(row)) return refuse("电子提货单已发送至港口，如需退回委托，请将电子提货单撤回后再操作!");
        server.agent.orders.remove(row);
        return Resp.json(rb(null));
    }

    /** GET getHandOverEntList?q: the companies whose name contains q, as a bare array. */
    private Resp handOverCompanies(Req r) {
        if (server.session(r) == null) return StandInServer.unauthorized();
        String q = r.p("q");
        JSONArray out = new JSONArray();
        for (Object o : refs.getJSONArray("handOverEntes")) {
            JSONObject c = (JSONObject) o;
            if (q != null && c.getString("ENTE_C_NAME").contains(q)) {
                JSONObject item = new JSONObject(true);
                item.put("ID", c.getString("ID"));
                item.put("ENTE_C_NAME", c.getString("ENTE_C_NAME"));
                item.put("ENTE_ORG_CODE_9", c.getString("ENTE_ORG_CODE_9"));
                out.add(item);
            }
        }
        return Resp.json(out);
    }

    /** GET selectEnteBindIcCardMobile: the account's own IC cards. */
    private Resp ownCards(Req r) {
        Session s = server.session(r);
        if (s == null) return StandInServer.unauthorized();
        JSONArray cards = refs.getJSONObject("icCards").getJSONArray(s.account);
        return Resp.json(rb(cards == null ? new JSONArray() : cards));
    }

    /** GET selectOtherEnteBindIcCardMobile?enteInfoId: a company's IC cards, data as a JSON text. */
    private Resp companyCards(Req r) {
        if (server.session(r) == null) return StandInServer.unauthorized();
        JSONObject company = handOverCompany(r.p("enteInfoId"));
        if (company == null) return refuse("未找到该企业");
        return Resp.json(rb(company.getJSONArray("cards").toJSONString()));
    }

    // ---------------------------------------------------------------- deposit

    /** GET allowDeposit?deliveryOrderId&allowDepositCo: the deposit is authorised to another company. */
    private Resp authorizeDeposit(Req r) {
        Session s = server.session(r);
        if (s == null) return StandInServer.unauthorized();
        JSONObject row = server.agent.ownOrder(s, r.p("deliveryOrderId"));
        JSONObject company = handOverCompany(r.p("allowDepositCo"));
        if (row == null) return notFound();
        if (company == null) return refuse("请选择目标企业");
        if (!is(row, "type", "hold-only") || "5350".compareTo(String.valueOf(row.getString("FLOW_STATUS"))) <= 0) {
            return refuse("当前提货单状态不允许押箱授权");
        }
        row.put("type", "hold-grant");
        row.put("FLOW_STATUS", "allowDeposit20");
        row.put("ENTE_NM_OF_ALLOW_DEPOSIT", company.getString("ENTE_C_NAME"));
        track(row, "allowDeposit20");
        return Resp.json(rb(null));
    }

    /** GET allowDepositWithdraw?deliveryOrderId: the deposit authorisation is cancelled. */
    private Resp cancelAuthorization(Req r) {
        Session s = server.session(r);
        if (s == null) return StandInServer.unauthorized();
        JSONObject row = server.agent.ownOrder(s, r.p("deliveryOrderId"));
        if (row == null) return notFound();
        if (!is(row, "type", "hold-grant") || !is(row, "FLOW_STATUS", "allowDeposit20")) return refuse("授权企业已申请押箱，不能取消押箱授权");
        row.put("type", "hold-only");
        row.put("FLOW_STATUS", "5300");
        row.remove("ENTE_NM_OF_ALLOW_DEPOSIT");
        track(row, "5300");
        return Resp.json(rb(null));
    }

    /** GET getPrintEirLoadData?enteOrgCode9&billNo: the companies that can print EIRs for that deposit company. */
    private Resp eirCompanies(Req r) {
        if (server.session(r) == null) return StandInServer.unauthorized();
        String code = r.p("enteOrgCode9");
        JSONArray out = new JSONArray();
        for (Object o : refs.getJSONArray("eirEntes")) {
            JSONObject c = (JSONObject) o;
            if (code == null || c.getJSONArray("depositCos").contains(code)) {
                JSONObject item = new JSONObject(true);
                item.put("enteOrgCode9", c.getString("enteOrgCode9"));
                item.put("enteCName", c.getString("enteCName"));
                out.add(item);
            }
        }
        return Resp.json(rb(out));
    }

    /** GET depositeApply?deliveryOrderId&functionCode(1 apply, 3 withdraw)&depositCo&printEirCo&remark. */
    private Resp depositApply(Req r) {
        Session s = server.session(r);
        if (s == null) return StandInServer.unauthorized();
        JSONObject row = server.agent.ownOrder(s, r.p("deliveryOrderId"));
        if (row == null) return notFound();
        String status = String.valueOf(row.getString("FLOW_STATUS"));
        if ("3".equals(r.p("functionCode"))) {
            if (!"5350".equals(status)) return refuse("押箱申请已受理，不能撤回");
            row.put("FLOW_STATUS", "grant-only".equals(row.getString("type")) ? "allowDeposit20" : "5300");
            row.remove("APPLY_DEPOSIT_TIME");
            track(row, row.getString("FLOW_STATUS"));
            return Resp.json(rb(null));
        }
        String depositCo = r.p("depositCo"), printCo = r.p("printEirCo");
        if (!is(row, "PROCESS_STATUS", 1)) return refuse("请先提取电子提货单");
        if (status.compareTo("5300") < 0 || status.compareTo("5350") >= 0 && !status.startsWith("allowDeposit")) {
            return refuse("当前提货单状态不允许申请押箱");
        }
        if (companyName(depositCo) == null || companyName(printCo) == null) return refuse("请选择受理押箱企业和设备交接单生成企业");
        row.put("FLOW_STATUS", "5350");
        row.put("DEPOSIT_CODE", depositCo);
        row.put("DEPOSIT_NAME", companyName(depositCo));
        row.put("PRINT_ENTERPRISE_CODE", printCo);
        row.put("PRINT_ENTERPRISE_NAME", companyName(printCo));
        row.put("APPLY_DEPOSIT_TIME", System.currentTimeMillis());
        track(row, "5350");
        return Resp.json(rb(null));
    }

    /** GET changePrintEirEnte?deliveryOrderId&newPrintEnteCode&newPrintEnteName: before the EIRs are printed. */
    private Resp changeEirCompany(Req r) {
        Session s = server.session(r);
        if (s == null) return StandInServer.unauthorized();
        JSONObject row = server.agent.ownOrder(s, r.p("deliveryOrderId"));
        if (row == null) return notFound();
        String code = r.p("newPrintEnteCode");
        if (companyName(code) == null) return refuse("请选择新的电子设备交接单生成企业");
        if (!"5360".equals(row.getString("FLOW_STATUS"))) return refuse("设备交接单已生成，不能修改生成企业");
        row.put("PRINT_ENTERPRISE_CODE", code);
        row.put("PRINT_ENTERPRISE_NAME", companyName(code));
        return Resp.json(rb(null));
    }

    /**
     * GET rtnDepositeApply?deliveryOrderId&balanceWay&remark: refused, with the station records as
     * data, while a container's return is not confirmed by its station; else the return is applied.
     */
    private Resp depositReturn(Req r) {
        Session s = server.session(r);
        if (s == null) return StandInServer.unauthorized();
        JSONObject row = server.agent.ownOrder(s, r.p("deliveryOrderId"));
        if (row == null) return notFound();
        if (!is(row, "SEND_QDPORT_STATUS", 1)) return refuse("电子提货单未发送至港口，不能申请退押");
        if ("1".equals(row.getString("RTN_DEPOSIT_APPLY"))) return refuse("已申请退押，请勿重复申请");
        JSONArray open = new JSONArray();
        for (Object o : detailArray(row.getString("DELIVERY_ORDER_ID"), "stationRecords")) {
            if (!"1".equals(((JSONObject) o).getString("stationConfirmFlag"))) open.add(o);
        }
        if (!open.isEmpty()) {
            JSONObject o = error(500, "存在场站未确认收箱的集装箱");
            o.put("data", open);
            return Resp.json(o);
        }
        row.put("RTN_DEPOSIT_APPLY", "1");
        row.put("RTN_BALANCE_WAY", r.p("balanceWay"));
        row.put("RTN_REMARK", r.p("remark"));
        return Resp.json(rb(null));
    }

    // ---------------------------------------------------------------- exchange

    /** GET getFeeStatus?id=entrustId: the fee texts the exchange confirm shows. */
    private Resp feeStatus(Req r) {
        Session s = server.session(r);
        if (s == null) return StandInServer.unauthorized();
        JSONObject row = server.agent.ownOrder(s, r.p("id"));
        if (row == null) return refuse("未找到该委托");
        JSONObject fee = refs.getJSONObject("fees").getJSONObject(row.getString("ENTRUST_ID"));
        return Resp.json(rb(fee != null ? fee : refs.getJSONObject("fees").getJSONObject("default")));
    }

    /** GET updateCertInfoByCardNo?icCardNo&entrustId&forwarderContactName/Phone&autoApplyDepositFlag&pre*: the exchange application. */
    private Resp applyExchange(Req r) {
        Session s = server.session(r);
        if (s == null) return StandInServer.unauthorized();
        JSONObject row = server.agent.ownOrder(s, r.p("entrustId"));
        if (row == null) return refuse("未找到该委托");
        if (!"5200".equals(row.getString("FLOW_STATUS")) || !"01".equals(row.getString("CHANGABLE_BILL_STATUS"))) {
            return refuse("当前委托状态不允许申请换单");
        }
        JSONArray cards = refs.getJSONObject("icCards").getJSONArray(s.account);
        String card = r.p("icCardNo");
        if (cards == null || cards.stream().noneMatch(c -> ((JSONObject) c).getString("CARDNO").equals(card))) return refuse("IC卡信息有误");
        if (r.p("forwarderContactName") == null || r.p("forwarderContactPhone") == null) return refuse("请输入换单联系人");
        boolean auto = "1".equals(r.p("autoApplyDepositFlag"));
        row.put("FLOW_STATUS", "5250");
        row.put("AUTO_APPLY_DEPOSIT_FLAG", auto ? "1" : "0");
        row.put("PRE_DEPOSIT_CODE", auto ? r.p("preDepositCode") : null);
        row.put("PRE_DEPOSIT_NAME", auto ? r.p("preDepositName") : null);
        row.put("PRE_PRINT_ENTE_CODE", auto ? r.p("prePrintEnteCode") : null);
        row.put("PRE_PRINT_ENTE_NAME", auto ? r.p("prePrintEnteName") : null);
        JSONObject user = server.findUser(s.account);
        JSONObject entrust = server.agent.entrusts.computeIfAbsent(row.getString("ENTRUST_ID"), k -> {
            JSONObject e = new JSONObject(true);
            e.put("id", k);
            e.put("billNo", row.getString("BILL_NO"));
            return e;
        });
        entrust.put("iccardId", card);
        entrust.put("forwarderContactName", r.p("forwarderContactName"));
        entrust.put("forwarderContactPhone", r.p("forwarderContactPhone"));
        entrust.put("forwarderName", user.getString("companyName"));
        entrust.put("forwarderOrgCode9", user.getString("companyCode"));
        track(row, "5250");
        return Resp.json(rb(null));
    }

    /** GET cancelApply?id=entrustId: the exchange application is withdrawn before the agent handles it. */
    private Resp revokeExchange(Req r) {
        Session s = server.session(r);
        if (s == null) return StandInServer.unauthorized();
        JSONObject row = server.agent.ownOrder(s, r.p("id"));
        if (row == null) return refuse("未找到该委托");
        if (!"5250".equals(row.getString("FLOW_STATUS"))) return refuse("换单申请已处理，不能撤销");
        row.put("FLOW_STATUS", "5200");
        JSONObject entrust = server.agent.entrusts.get(row.getString("ENTRUST_ID"));
        if (entrust != null) entrust.remove("iccardId");
        track(row, "5200");
        return Resp.json(rb(null));
    }

    // ---------------------------------------------------------------- sending to the port

    /**
     * GET send(Batch)InsertEdoMobile?deliveryOrderId&verifyCode&useContEnteCode&useContEnteName&password:
     * unverified (no code) or verified for a partner company (SMS code and password).
     */
    private Resp sendEdo(Req r, boolean batch) {
        Session s = server.session(r);
        if (s == null) return StandInServer.unauthorized();
        boolean verified = r.p("verifyCode") != null || r.p("randomCode") != null;
        String refusal = verified ? checkCode(s, r, "verifyCode", "password", batch) : null;
        if (refusal != null) return refuse(refusal);
        JSONObject row = server.agent.ownOrder(s, r.p("deliveryOrderId"));
        String code = r.p("useContEnteCode");
        if (row == null) refusal = "未找到该提货单";
        else if (!is(row, "PROCESS_STATUS", 1)) refusal = "请先提取电子提货单";
        else if (is(row, "SEND_QDPORT_STATUS", 1)) refusal = "电子提货单已发送至港口，请勿重复发送";
        else if (verified && refs.getJSONArray("partners").stream().noneMatch(p -> ((JSONObject) p).getString("VALUE").equals(code))) refusal = "请选择要委托的合作企业";
        else {
            row.put("SEND_QDPORT_STATUS", 1);
            if (code != null) {
                row.put("USE_CONT_ENTE_CODE", code);
                row.put("USE_CONT_ENTE_NAME", r.p("useContEnteName"));
            }
        }
        return batch && verified ? batchAnswer(s, r, refusal) : refusal != null ? refuse(refusal) : Resp.json(rb(null));
    }

    /** GET sendInsertEir?deliveryOrderId: the EIRs go to the port once every container has one. */
    private Resp sendEir(Req r) {
        Session s = server.session(r);
        if (s == null) return StandInServer.unauthorized();
        JSONObject row = server.agent.ownOrder(s, r.p("deliveryOrderId"));
        if (row == null) return notFound();
        if (detailArray(row.getString("DELIVERY_ORDER_ID"), "eirs").isEmpty()) return refuse("无设备交接单信息，不能发送");
        if (is(row, "RECEIPT_SEND_STATUS", 1)) return refuse("电子设备交接单已发送至港口，请勿重复发送");
        row.put("RECEIPT_SEND_STATUS", 1);
        return Resp.json(rb(null));
    }

    private Resp withdrawEdo(Req r) {
        return withdraw(r, "SEND_QDPORT_STATUS", "电子提货单未发送至港口，无需撤回");
    }

    private Resp withdrawEir(Req r) {
        return withdraw(r, "RECEIPT_SEND_STATUS", "电子设备交接单未发送至港口，无需撤回");
    }

    /** GET sendDelEdo / sendDelEir ?deliveryOrderId: a sent document comes back (status 2). */
    private Resp withdraw(Req r, String key, String notSent) {
        Session s = server.session(r);
        if (s == null) return StandInServer.unauthorized();
        JSONObject row = server.agent.ownOrder(s, r.p("deliveryOrderId"));
        if (row == null) return notFound();
        if (!is(row, key, 1)) return refuse(notSent);
        row.put(key, 2);
        return Resp.json(rb(null));
    }
}
