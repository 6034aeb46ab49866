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

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import standin.StandInServer.Req;
import standin.StandInServer.Resp;

/** Stand-in paths for the station module (cn.sd.station): receipts, fees, photos, records. */
final class StationApi {
    private static final String RECORD = "/logistics/containerStationRecord/";
    private static final String FEE = "/logistics/containerStationRecFee/";
    /** Request parameter of saveOrUpdate -> record field. */
    private static final String[][] FIELDS = {
            {"badFlag", "BAD_FLAG"}, {"settleFlag", "SETTLE_FLAG"}, {"allowRtnDepositFlag", "ALLOW_RTN_DEPOSIT_FLAG"},
            {"badContainerRemark", "BAD_CONTAINER_REMARK"}, {"settleFlagRemark", "SETTLE_FLAG_REMARK"},
            {"allowRtnDepositRemark", "ALLOW_RTN_DEPOSIT_REMARK"}, {"stationContactPerson", "STATION_CONTACT_PERSON"},
            {"stationContactInfo", "STATION_CONTACT_INFO"}, {"seizureFlag", "SEIZURE_FLAG"},
            {"actualRecStation", "ACTUAL_REC_STATION"}, {"actualRecStationCode", "ACTUAL_REC_STATION_CODE"}};

    private final StandInServer server;
    private final JSONArray stations = loadArray("station_sub_stations.json");
    /** The port's containers (station_containers.json); those with an ID start with a receipt record. */
    private final JSONArray containers = loadArray("station_containers.json");
    private final List<JSONObject> records = new ArrayList<>();          // newest first
    private final List<JSONObject> fees = new ArrayList<>();
    private final List<JSONObject> images = new ArrayList<>();
    private final Map<String, byte[]> imageBytes = new ConcurrentHashMap<>(); // image id -> PNG
    private final AtomicInteger seq = new AtomicInteger(5000);

    StationApi(StandInServer server) {
        this.server = server;
        for (int i = 0; i < containers.size(); i++) {
            JSONObject c = containers.getJSONObject(i);
            if (c.getString("RETURN_TIME") != null) c.put("RETURN_TIME", epochMillis(c.getString("RETURN_TIME")));
            if (!c.getString("ID").isEmpty()) records.add((JSONObject) c.clone());
        }
        for (Object o : loadArray("station_fees.json")) fees.add((JSONObject) o);
        for (Object o : loadArray("station_images.json")) {
            JSONObject spec = (JSONObject) o;
            imageBytes.put(spec.getString("id"), Png.picture(spec.getIntValue("width"), spec.getIntValue("height"),
                    Integer.parseInt(spec.getString("color"), 16), Integer.parseInt(spec.getString("band"), 16)));
            images.add(image(spec.getString("id"), spec.getString("fkCntrRecordId"), spec.getString("fileName")));
        }
    }

    /** The answer for one of this part's paths, or null when the path is not its own. */
    Resp route(Req r) {
        if (!r.path.startsWith(RECORD) && !r.path.startsWith(FEE)) return null;
        // photos load into image views, which send no session
        if (r.path.equals(RECORD + "image")) return imageFile(r);
        if (server.session(r) == null) return unauthorized();
        synchronized (this) {
            switch (r.path) {
                case RECORD + "subStations": return Resp.json(rb(stations));
                case RECORD + "getContainerRtnStationInfo": return findContainer(r);
                case RECORD + "selectDataById": return recordById(r);
                case RECORD + "saveOrUpdate": return saveRecord(r);
                case RECORD + "listdata": return listRecords(r);
                case RECORD + "deleteByRecordId": return deleteRecord(r);
                case RECORD + "getImageList": return listImages(r);
                case RECORD + "saveImage": return saveImage(r);
                case RECORD + "deleteImage": return deleteImage(r);
                case FEE + "listData": return listFees(r);
                case FEE + "saveOrUpdate": return saveFee(r);
                case FEE + "deleteById": return deleteFee(r);
                default:
                    return null;
            }
        }
    }

    private JSONObject record(String id) {
        for (JSONObject rec : records) {
            if (rec.getString("ID").equals(id)) return rec;
        }
        return null;
    }

    private static boolean closed(JSONObject rec) {
        return "5900".equals(rec.getString("FLOW_STATUS")) || "5850".equals(rec.getString("FLOW_STATUS"));
    }

    /** The port's data of a container (no receipt fields), or null. */
    private JSONObject portContainer(String cntrNo, String billNo) {
        for (int i = 0; i < containers.size(); i++) {
            JSONObject c = containers.getJSONObject(i);
            if (c.getString("CNTR_NO").equals(cntrNo) && c.getString("BILL_NO").equals(billNo)) {
                JSONObject copy = (JSONObject) c.clone();
                copy.put("ID", "");
                for (String[] f : FIELDS) copy.remove(f[1]);
                copy.remove("RETURN_TIME");
                // a cancelled receipt puts the container back to returned
                if (!c.getString("ID").isEmpty()) copy.put("FLOW_STATUS", "5700");
                return copy;
            }
        }
        return null;
    }

    /** getContainerRtnStationInfo?cntrNo&billNo: its receipt record when one exists, else the port's data with an empty ID. */
    private Resp findContainer(Req r) {
        String cntrNo = r.p("cntrNo"), billNo = r.p("billNo");
        if (cntrNo == null || billNo == null) return Resp.json(error(400, "箱号和提单号不能为空"));
        for (JSONObject rec : records) {
            if (rec.getString("CNTR_NO").equals(cntrNo) && rec.getString("BILL_NO").equals(billNo)) return Resp.json(rb(rec));
        }
        JSONObject c = portContainer(cntrNo, billNo);
        return Resp.json(c == null ? error(404, "未查询到该集装箱信息") : rb(c));
    }

    private Resp recordById(Req r) {
        JSONObject rec = record(r.p("id"));
        return Resp.json(rec == null ? error(404, "收箱记录不存在") : rb(rec));
    }

    /** A parameter as sent ("" kept, the literal null the app sends for a missing value dropped). */
    private static String raw(Req r, String name) {
        List<String> v = r.params.get(name);
        return v == null || v.isEmpty() || "null".equals(v.get(0)) ? null : v.get(0);
    }

    /** saveOrUpdate: no id creates the receipt of a returned container (data: its ID); an id updates that record. */
    private Resp saveRecord(Req r) {
        JSONObject rec;
        String id = r.p("id");
        if (id == null) {
            String cntrNo = r.p("cntrNo"), billNo = r.p("billNo");
            rec = portContainer(cntrNo, billNo);
            if (rec == null) return Resp.json(error(404, "未查询到该集装箱信息"));
            for (JSONObject other : records) {
                if (other.getString("CNTR_NO").equals(cntrNo) && other.getString("BILL_NO").equals(billNo)) {
                    return Resp.json(error(409, "该集装箱已收箱"));
                }
            }
            if (closed(rec)) return Resp.json(error(409, "该集装箱已完结，不能收箱"));
            rec.put("ID", "R" + seq.incrementAndGet());
            rec.put("FLOW_STATUS", "5800");
            records.add(0, rec);
        } else {
            rec = record(id);
            if (rec == null) return Resp.json(error(404, "收箱记录不存在"));
            if (closed(rec)) return Resp.json(error(409, "已完结的记录不能修改"));
        }
        for (String[] f : FIELDS) {
            String v = raw(r, f[0]);
            if (v != null) rec.put(f[1], v);
        }
        String time = r.p("retrunTimeString");
        if (time != null) rec.put("RETURN_TIME", epochMillis(time));
        return Resp.json(rb(rec.getString("ID")));
    }

    /** listdata?pageNum&pageSize&billNo&cntrNo&allowRtnDepositFlag: records whose numbers contain the given text. */
    private Resp listRecords(Req r) {
        String billNo = r.p("billNo"), cntrNo = r.p("cntrNo"), allow = r.p("allowRtnDepositFlag");
        JSONArray rows = new JSONArray();
        for (JSONObject rec : records) {
            if (billNo != null && !rec.getString("BILL_NO").contains(billNo.trim())) continue;
            if (cntrNo != null && !rec.getString("CNTR_NO").contains(cntrNo.trim())) continue;
            if (allow != null && !allow.equals(rec.getString("ALLOW_RTN_DEPOSIT_FLAG"))) continue;
            rows.add(rec);
        }
        return Resp.json(rb(page(rows, r.intParam("pageNum", 1), r.intParam("pageSize", 10))));
    }

    /** deleteByRecordId?id: cancels a receipt that is not closed. */
    private Resp deleteRecord(Req r) {
        JSONObject rec = record(r.p("id"));
        if (rec == null) return Resp.json(error(404, "收箱记录不存在"));
        if (closed(rec)) return Resp.json(error(409, "已完结的记录不能取消"));
        records.remove(rec);
        return Resp.json(rb(null));
    }

    private Resp listFees(Req r) {
        String recordId = r.p("fkCntrRecordId");
        JSONArray rows = new JSONArray();
        for (JSONObject fee : fees) {
            if (fee.getString("fkCntrRecordId").equals(recordId)) rows.add(fee);
        }
        return Resp.json(rb(rows));
    }

    /** containerStationRecFee/saveOrUpdate?id&fkCntrRecordId&feeName&feeAmount: an empty id adds a fee. */
    private Resp saveFee(Req r) {
        String name = r.p("feeName"), amount = r.p("feeAmount"), id = r.p("id");
        if (name == null || amount == null) return Resp.json(error(400, "费用名称和费用金额不能为空"));
        JSONObject fee = null;
        if (id == null) {
            if (record(r.p("fkCntrRecordId")) == null) return Resp.json(error(404, "收箱记录不存在"));
            fee = new JSONObject(true);
            fee.put("id", "F" + seq.incrementAndGet());
            fee.put("fkCntrRecordId", r.p("fkCntrRecordId"));
            fees.add(fee);
        } else {
            for (JSONObject f : fees) {
                if (f.getString("id").equals(id)) fee = f;
            }
            if (fee == null) return Resp.json(error(404, "费用不存在"));
        }
        fee.put("feeName", name);
        fee.put("feeAmount", amount);
        return Resp.json(rb(null));
    }

    private Resp deleteFee(Req r) {
        String id = r.p("id");
        return Resp.json(fees.removeIf(f -> f.getString("id").equals(id)) ? rb(null) : error(404, "费用不存在"));
    }

    private JSONObject image(String id, String recordId, String fileName) {
        JSONObject o = new JSONObject(true);
        o.put("id", id);
        o.put("fkCntrRecordId", recordId);
        o.put("fileName", fileName);
        o.put("imageUrl", RECORD + "image?id=" + id);
        return o;
    }

    /** getImageList?fkCntrRecordId: data.list of the record's photos. */
    private Resp listImages(Req r) {
        String recordId = r.p("fkCntrRecordId");
        JSONArray rows = new JSONArray();
        for (JSONObject img : images) {
            if (!img.getString("fkCntrRecordId").equals(recordId)) continue;
            JSONObject row = (JSONObject) img.clone();
            row.put("imageUrl", server.abs(img.getString("imageUrl")));
            rows.add(row);
        }
        JSONObject data = new JSONObject(true);
        data.put("list", rows);
        return Resp.json(rb(data));
    }

    /** saveImage, multipart: part fkCntrRecordId and the file part imageFile. */
    private Resp saveImage(Req r) {
        String text = new String(r.body, StandardCharsets.ISO_8859_1);
        int eol = text.indexOf("\r\n");
        if (eol < 0) return Resp.json(error(400, "没有上传文件"));
        String boundary = text.substring(0, eol);
        String recordId = null, fileName = null;
        byte[] file = null;
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head), content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            if (headers.contains("name=\"fkCntrRecordId\"")) recordId = content;
            if (headers.contains("name=\"imageFile\"")) {
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                fileName = m.find() ? m.group(1) : "image.png";
                file = content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        if (file == null || file.length == 0) return Resp.json(error(400, "没有上传文件"));
        if (record(recordId) == null) return Resp.json(error(404, "收箱记录不存在"));
        String id = "P" + seq.incrementAndGet();
        imageBytes.put(id, file);
        images.add(image(id, recordId, fileName));
        return Resp.json(rb(id));
    }

    private Resp deleteImage(Req r) {
        String id = r.p("id");
        imageBytes.remove(id);
        return Resp.json(images.removeIf(i -> i.getString("id").equals(id)) ? rb(null) : error(404, "图片不存在"));
    }

    private Resp imageFile(Req r) {
        byte[] png = imageBytes.get(r.p("id"));
        return png == null ? Resp.json(404, error(404, "图片不存在")) : new Resp(200, "image/png", png);
    }
}
