// Stand-in for the app's parking backend (https://api.parking.example): a small working server on
// 127.0.0.1 with its state in memory, seeded from stubs/parking-data.json.
package stubs.parking;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;

/**
 * Every call is a form POST answered with the envelope {code, msg, data}. Login answers the user and
 * a reply header "token"; any other call without a token it issued gets -1001. Images are served
 * at GET /img/&lt;key&gt;, a bill's payment page at GET /pay/bill?billId=. A test starts it, sets
 * the property parking.server to the URL that start() returns and reads the state through the
 * accessors at the bottom. Money is in whole yuan.
 */
public class ParkingServer {

    /** One stay of a car in a park (its session and record) together with its bill. */
    public static class Car {
        public String carRecordId, carSessionId, billId, parkId, carNumber, floor, carportNumber, phone, imgKey;
        public String carStatus = "in", payType;
        public long inTime, outTime, payTime;
        /** Declared prepayment, prepayment received, fee of the stay, owed at departure, paid at departure. */
        public int prepay, prepaid, money, factPrice, payAmount;
        /** leaving: the departure bill has been made (leavPark, departure in arrears, or gone). */
        public boolean paid, leaving;
        /** The ETC payment as /bill/etc/bill/placeOrder reported it. */
        public JSONObject etc;
        public final List<JSONObject> images = new ArrayList<>();
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final int ERR = 500;
    private final Map<String, JSONObject> users = new HashMap<>(), parks = new LinkedHashMap<>(), tokens = new HashMap<>();
    /** pid -> carport number -> floor, in the data file's order. */
    private final Map<String, Map<String, String>> ports = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final List<Car> cars = new ArrayList<>();
    private final List<JSONObject> reserves = new ArrayList<>(), blacks = new ArrayList<>(), notices = new ArrayList<>();
    private HttpServer http;
    private String base = "";
    private boolean accept;
    private int seq = 1000;

    public ParkingServer() throws IOException {
        this(Paths.get("stubs/parking-data.json"));
    }

    public ParkingServer(Path dataFile) throws IOException {
        JSONObject d = JSON.parseObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
        long now = System.currentTimeMillis(), month = monthStart();
        d.getJSONObject("images").forEach((k, v) -> images.put(k, decode((String) v)));
        for (JSONObject u : rows(d, "users")) users.put(u.getString("phone"), u);
        for (JSONObject p : rows(d, "parks")) {
            Map<String, String> m = new LinkedHashMap<>();
            for (JSONObject f : rows(p, "floors")) {
                // "A01-A40": a prefix and a numbered range of the same width
                String[] r = f.getString("carports").split("-");
                String prefix = r[0].replaceAll("\\d", "");
                int width = r[0].length() - prefix.length();
                for (int i = num(r[0].substring(prefix.length())); i <= num(r[1].substring(prefix.length())); i++)
                    m.put(prefix + String.format("%0" + width + "d", i), f.getString("floor"));
            }
            parks.put(p.getString("pid"), p);
            ports.put(p.getString("pid"), m);
        }
        for (JSONObject r : rows(d, "reservations")) {
            r.put("floor", ports.get(r.getString("parkId")).get(r.getString("carportNumber")));
            r.put("parkName", pname(r.getString("parkId")));
            r.put("reserveTime", time(now + r.getLongValue("inMinutes") * 60000));
            reserves.add(r);
        }
        for (JSONObject b : rows(d, "blacklist"))
            blacks.add(obj("id", "" + ++seq, "parkId", b.get("parkId"), "carNumber", b.get("carNumber"),
                    "remark", b.get("remark"), "parkName", pname(b.getString("parkId")), "createTime", time(now)));
        for (JSONObject r : rows(d, "cars")) {
            // seeded cars show the data file's "car" image
            Car c = newCar(r.getString("parkId"), r.getString("carNumber"), r.getString("carportNumber"),
                    r.getString("phone"), "car", r.getIntValue("prepay"));
            c.inTime = now - r.getLongValue("inMinutesAgo") * 60000;
            c.prepaid = c.prepay;
            c.payTime = c.prepaid > 0 ? c.inTime : 0;
            if (r.containsKey("outMinutesAgo")) {
                // past records are kept inside this month
                c.inTime = Math.max(c.inTime, month);
                c.outTime = Math.max(now - r.getLongValue("outMinutesAgo") * 60000, month);
                c.carStatus = "out";
                bill(c, c.outTime);
                c.paid = r.getBooleanValue("paid");
                if (c.paid) {
                    c.payAmount = c.factPrice;
                    c.payType = r.getString("payType");
                    c.payTime = c.outTime;
                }
            }
            cars.add(c);
        }
    }

    /** Starts on 127.0.0.1 at an ephemeral port and answers the base URL, e.g. http://127.0.0.1:40123. */
    public synchronized String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
        return base = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        http = null;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), type = "application/json;charset=UTF-8";
        int status = 200;
        byte[] body;
        synchronized (this) {
            try {
                if (path.startsWith("/img/")) {
                    body = images.get(path.substring(5));
                    if (body == null) throw new Fail(404, "图片不存在");
                    type = body.length > 1 && body[1] == 'P' ? "image/png" : "image/jpeg";
                } else {
                    String form = "POST".equals(ex.getRequestMethod())
                            ? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                            : ex.getRequestURI().getRawQuery();
                    body = envelope(200, "操作成功", call(path, form(form), ex));
                }
            } catch (Fail e) {
                status = e.code == 404 ? 404 : 200;
                body = envelope(e.code, e.getMessage(), null);
            } catch (RuntimeException e) {
                status = 500;
                body = envelope(ERR, "服务器错误: " + e, null);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Object call(String path, Map<String, String> f, HttpExchange ex) {
        if (path.equals("/app/login/password")) return login(f, ex);
        if (path.equals("/pay/bill")) return row(bill(f.get("billId")));
        JSONObject user = tokens.get(ex.getRequestHeaders().getFirst("token"));
        if (user == null) throw new Fail(-1001, "登录已过期，请重新登录");
        long now = System.currentTimeMillis();
        String pid = f.containsKey("pid") ? f.get("pid") : f.get("parkId"), plate = s(f, "carNumber");
        switch (path) {
            case "/parkinglot/api/blackCar/saveBlackCar": {
                park(pid);
                if (plate.isEmpty()) throw new Fail(ERR, "请输入车牌号");
                if (blacks.stream().anyMatch(b -> plate.equals(b.get("carNumber")) && pid.equals(b.get("parkId"))))
                    throw new Fail(ERR, "该车辆已在黑名单中");
                blacks.add(0, obj("id", "" + ++seq, "parkId", pid, "carNumber", plate, "remark", s(f, "remark"),
                        "parkName", pname(pid), "createTime", time(now)));
                return null;
            }
            case "/parkinglot/api/blackCar/queryBlackCarPage":
                return page(f, blacks.stream().filter(b -> user.getJSONArray("parks").contains(b.get("parkId"))
                        && has(b.getString("carNumber"), plate)).collect(Collectors.toList()));
            case "/parkinglot/api/carport/findFloorByParkId":
                return rows(park(pid), "floors").stream().map(x -> obj("floor", x.get("floor"))).collect(Collectors.toList());
            case "/parkinglot/api/park/findByParkId":
                return obj("pid", pid, "pname", pname(pid), "feeRule", park(pid).get("feeRule"));
            case "/engine/api/carportSession/queryEmptyCarportPaged": {
                park(pid);
                List<JSONObject> l = new ArrayList<>();
                ports.get(pid).forEach((port, floor) -> {
                    if (has(floor, f.get("floor")) && !occupied(pid, port) && reserve(pid, port) == null)
                        l.add(obj("carportNumber", port, "floor", floor, "parkName", pname(pid)));
                });
                return page(f, l);
            }
            case "/reserve/api/reserve/queryReserveCarportPaged":
                park(pid);
                return page(f, reserves.stream().filter(r -> pid.equals(r.get("parkId")) && has(r.getString("floor"), f.get("floor")))
                        .collect(Collectors.toList()));
            case "/engine/api/carSession/queryOnParkingCarPaged": {
                String status = s(f, "carStatus").isEmpty() ? "in" : f.get("carStatus"), q = s(f, "search");
                return page(f, rows(find(c -> c.parkId.equals(pid) && c.carStatus.equals(status)
                        && has(c.floor, f.get("floor")) && has(c.carNumber, q))));
            }
            case "/engine/api/carRecord/queryCountCarRecordPaged":
                return page(f, rows(find(c -> c.parkId.equals(pid) && thisMonth(c) && has(c.carNumber, plate))));
            case "/bill/app/bill/seleCurrentMonthPaidBill":
            case "/bill/app/bill/seleCurrentMonthUnPaidBill": {
                boolean paid = path.endsWith("MonthPaidBill");
                return page(f, rows(find(c -> c.parkId.equals(pid) && c.carStatus.equals("out") && c.paid == paid
                        && c.outTime >= monthStart() && has(c.carNumber, plate))));
            }
            case "/bill/app/bill/queryPayBillTempPage": {
                List<Car> l = find(c -> c.parkId.equals(pid) && c.payTime > 0 && has(c.carNumber, plate));
                l.sort(Comparator.comparingLong(c -> -c.payTime));
                return page(f, rows(l));
            }
            case "/bill/app/bill/queryPayBillSharePageCount": {
                long day = dayStart();
                List<JSONObject> l = new ArrayList<>();
                for (Object id : user.getJSONArray("parks")) {
                    JSONObject p = park((String) id);
                    List<Car> today = find(c -> c.parkId.equals(id) && c.payTime >= day);
                    l.add(obj("pid", id, "parkName", p.get("pname"), "bigImg", url(p.getString("img")),
                            "floor", rows(p, "floors").stream().map(x -> x.getString("floor")).collect(Collectors.joining("/")),
                            "serial", "" + ports.get(id).size(), "money", "" + sum(today, c -> c.prepaid + c.payAmount),
                            "number", "" + today.size()));
                }
                List<Car> mine = find(c -> user.getJSONArray("parks").contains(c.parkId));
                return obj("todayTotal", "" + sum(mine, c -> c.payTime >= day ? c.prepaid + c.payAmount : 0),
                        "total", "" + sum(mine, c -> c.prepaid + c.payAmount),
                        "escaTotal", "" + sum(mine, c -> c.carStatus.equals("out") && !c.paid ? c.factPrice : 0),
                        "page", page(f, l));
            }
            case "/engine/api/parkingReport/findParkingReport": {
                park(pid);
                long parked = ports.get(pid).keySet().stream().filter(p -> occupied(pid, p)).count();
                long reserved = reserves.stream().filter(r -> pid.equals(r.get("parkId"))).count();
                return obj("freeCarportCount", "" + (ports.get(pid).size() - parked - reserved),
                        "reserveCarportCount", "" + reserved, "parkingCarportCount", "" + parked,
                        "monthParkingCarCount", "" + find(c -> c.parkId.equals(pid) && thisMonth(c)).size());
            }
            case "/bill/app/bill/findParkBillMoneyCount": {
                park(pid);
                List<Car> l = find(c -> c.parkId.equals(pid));
                long month = monthStart();
                return obj("paid", "" + sum(l, c -> c.payTime >= month ? c.prepaid + c.payAmount : 0),
                        "unpaid", "" + sum(l, c -> c.carStatus.equals("out") && !c.paid && c.outTime >= month ? c.factPrice : 0));
            }
            case "/engine/api/carSession/findCarOrder": {
                park(pid);
                List<Car> l = find(c -> c.parkId.equals(pid) && c.carNumber.equals(plate));
                Car c = l.stream().filter(x -> x.carStatus.equals("in")).findFirst()
                        .orElse(l.stream().filter(x -> !x.paid).findFirst().orElse(l.isEmpty() ? null : l.get(0)));
                if (c == null) throw new Fail(1003, "未查询到该车辆的停车记录");
                return row(c);
            }
            case "/engine/api/carSession/findCarOrderDetail":
                return row(one(c -> c.carRecordId.equals(f.get("carRecordId"))));
            case "/engine/api/carSession/updateCarRecordPhone":
                one(c -> c.carNumber.equals(plate)).phone = s(f, "phone");
                return null;
            case "/engine/api/carSession/updateCarNumber": {
                Car c = one(x -> x.carSessionId.equals(f.get("carSessionId")));
                if (plate.isEmpty() || !find(x -> x != c && x.parkId.equals(c.parkId) && x.carStatus.equals("in")
                        && x.carNumber.equals(plate)).isEmpty()) throw new Fail(ERR, "车牌号有误或该车辆已在场内");
                c.carNumber = plate;
                return null;
            }
            case "/engine/api/carSession/createCarOrder": {
                park(pid);
                String port = s(f, "carportNumber");
                if (plate.isEmpty()) throw new Fail(ERR, "请输入车牌号");
                if (!ports.get(pid).containsKey(port)) throw new Fail(ERR, "车位号不存在");
                if (!find(c -> c.parkId.equals(pid) && c.carStatus.equals("in") && c.carNumber.equals(plate)).isEmpty())
                    throw new Fail(ERR, "该车辆已在场内");
                if (occupied(pid, port)) throw new Fail(ERR, "车位已被占用");
                JSONObject r = reserve(pid, port);
                if (r != null && !plate.equals(r.get("carNumber"))) throw new Fail(ERR, "车位已被预约");
                reserves.remove(r);
                int prepay;
                try {
                    prepay = f.getOrDefault("prepay", "").isEmpty() ? 0 : (int) Double.parseDouble(f.get("prepay"));
                } catch (NumberFormatException e) {
                    throw new Fail(ERR, "预交金额有误");
                }
                Car c = newCar(pid, plate, port, s(f, "phone"), f.get("imgKey"), prepay);
                c.inTime = now;
                cars.add(c);
                return obj("payment", prepay, "billId", c.billId, "carRecordId", c.carRecordId, "inTime", time(now),
                        "qrCode", qr(c), "sign", sign(c));
            }
            case "/bill/app/tollside/bill/leavPark": {
                Car c = one(x -> x.carRecordId.equals(f.get("id"))
                        || f.get("id") == null && x.parkId.equals(pid) && x.carNumber.equals(plate) && x.carStatus.equals("in"));
                if (c.carStatus.equals("in")) bill(c, now);
                if (c.leaving && !c.paid && c.factPrice == 0) pay(c, null);
                return obj("paymentStatus", c.paid ? 1 : 0, "billId", c.billId, "qrCode", qr(c), "sign", sign(c),
                        "bill", obj("billId", c.billId, "factPrice", c.factPrice, "money", "" + c.money, "prepay", "" + c.prepaid),
                        "tempBill", obj("carNumber", c.carNumber, "inCarportTime", time(c.inTime)));
            }
            case "/pay/authcode": {
                Car c = bill(f.get("orderNo"));
                if (!sign(c).equals(f.get("sign"))) throw new Fail(ERR, "签名错误");
                // a billing service: it answers unpaid unless a test has switched acceptance on
                if (!accept || s(f, "code").isEmpty()) throw new Fail(ERR, "支付失败：用户未完成付款");
                pay(c, f.get("code").matches("^(2[5-9]|30).*") ? "2" : "1");
                return null;
            }
            case "/bill/etc/bill/placeOrder": {
                Car c = bill(f.get("billId"));
                JSONObject etc = obj("billId", c.billId, "orderNumber", f.get("orderNumber"), "payAmount", num(s(f, "payAmount")),
                        "payTime", f.get("payTime"), "data", f.get("data"));
                pay(c, "5");
                c.etc = etc;
                return null;
            }
            case "/engine/api/carSession/carOutUnPay": {
                Car c = one(x -> x.parkId.equals(pid) && x.carNumber.equals(plate) && x.carStatus.equals("in"));
                bill(c, now);
                if (c.factPrice == 0) pay(c, null);
                c.carStatus = "out";
                c.outTime = now;
                return row(c);
            }
            case "/engine/api/common/uploadImageFile":
                return obj("key", store(f));
            case "/engine/api/carSession/uploadCarImage": {
                Car c = one(x -> x.carRecordId.equals(f.get("carRecordId")) || x.carSessionId.equals(f.get("carSessionId")));
                JSONObject img = obj("id", "" + ++seq, "imageUrl", url(store(f)));
                c.images.add(img);
                return img;
            }
            case "/engine/api/carSession/deleteCarImage": {
                Car c = one(x -> x.images.stream().anyMatch(i -> i.get("id").equals(f.get("id"))));
                c.images.removeIf(i -> i.get("id").equals(f.get("id")));
                return null;
            }
            case "/sms/sms/send/carnumber": {
                Car c = one(x -> x.carNumber.equals(plate) && !s(x.phone).isEmpty());
                JSONObject n = obj("carNumber", plate, "phone", c.phone, "time", time(now), "text", "【停车通知】您的车辆"
                        + plate + "停放于" + pname(c.parkId) + c.floor + "层" + c.carportNumber + "车位，请留意。");
                notices.add(n);
                return n;
            }
            default:
                throw new Fail(404, "接口不存在: " + path);
        }
    }

    private JSONObject login(Map<String, String> f, HttpExchange ex) {
        JSONObject u = users.get(s(f, "name"));
        if (u == null || !u.getString("password").equalsIgnoreCase(s(f, "password"))) throw new Fail(ERR, "账号或密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        ex.getResponseHeaders().set("token", token);
        List<JSONObject> l = new ArrayList<>();
        for (Object id : u.getJSONArray("parks"))
            l.add(obj("pid", id, "pname", pname((String) id), "img", url(park((String) id).getString("img"))));
        return obj("uid", u.get("uid"), "name", u.get("name"), "phone", u.get("phone"), "parks", l);
    }

    private Car newCar(String pid, String plate, String port, String phone, String imgKey, int prepay) {
        Car c = new Car();
        int id = ++seq;
        c.carRecordId = "" + id;
        c.carSessionId = "S" + id;
        c.billId = "B" + id;
        c.parkId = pid;
        c.carNumber = plate;
        c.carportNumber = port;
        c.floor = ports.get(pid).get(port);
        c.phone = phone;
        c.imgKey = imgKey;
        c.prepay = prepay;
        return c;
    }

    /** Fee by the park's rule: free minutes, then yuan per started hour, capped per 24 hours. */
    private int fee(String pid, long ms) {
        JSONObject p = parks.get(pid);
        long min = Math.max(0, ms / 60000), rest = min % 1440;
        if (min <= p.getIntValue("freeMinutes")) return 0;
        int cap = p.getIntValue("dayCap");
        return (int) (min / 1440 * cap + Math.min(cap, (rest + 59) / 60 * p.getIntValue("yuanPerHour")));
    }

    /** Makes the departure bill for a stay up to the given time. */
    private void bill(Car c, long until) {
        c.money = fee(c.parkId, until - c.inTime);
        c.factPrice = Math.max(0, c.money - c.prepaid);
        c.leaving = true;
    }

    /** A payment of what the bill asks: the departure bill (the car leaves) or the entry's prepayment. */
    private void pay(Car c, String payType) {
        if (c.leaving && !c.paid) {
            c.paid = true;
            c.payAmount = c.factPrice;
            if (c.carStatus.equals("in")) c.outTime = System.currentTimeMillis();
            c.carStatus = "out";
        } else if (!c.leaving && c.prepaid < c.prepay) {
            c.prepaid = c.prepay;
        } else throw new Fail(ERR, "该账单无需支付");
        if (payType != null) {
            c.payType = payType;
            c.payTime = System.currentTimeMillis();
        }
    }

    /** The row that every car list, the record and the bill page read; each screen picks its fields. */
    private JSONObject row(Car c) {
        boolean in = c.carStatus.equals("in");
        int money = in ? fee(c.parkId, System.currentTimeMillis() - c.inTime) : c.money;
        int owed = in ? Math.max(0, money - c.prepaid) : c.factPrice;
        String span = span((in ? System.currentTimeMillis() : c.outTime) - c.inTime);
        return obj("carRecordId", c.carRecordId, "id", c.carRecordId, "carSessionId", c.carSessionId, "billId", c.billId,
                "carNumber", c.carNumber, "parkId", c.parkId, "pid", c.parkId, "parkName", pname(c.parkId),
                "floor", c.floor, "carportNumber", c.carportNumber, "serial", c.carportNumber, "phone", c.phone,
                "inImg", url(c.imgKey), "bigImg", url(c.imgKey), "inTime", time(c.inTime), "inCarportTime", time(c.inTime),
                "outTime", time(c.outTime), "outCarportTime", time(c.outTime), "parkingTime", span, "duration", span,
                "carStatus", c.carStatus, "paymentStatus", c.paid ? 1 : 0, "prepay", "" + c.prepaid,
                "advanceMoney", "" + c.prepaid, "money", "" + money, "factPrice", owed, "payment", owed,
                "payAmount", "" + c.payAmount, "payTime", time(c.payTime), "payType", c.payType, "carImageList", c.images);
    }

    private List<JSONObject> rows(List<Car> l) {
        return l.stream().map(this::row).collect(Collectors.toList());
    }

    private static List<JSONObject> rows(JSONObject o, String key) {
        return o.getJSONArray(key).toJavaList(JSONObject.class);
    }

    /** Cars matching, the latest entry first. */
    private List<Car> find(Predicate<Car> p) {
        List<Car> l = cars.stream().filter(p).collect(Collectors.toList());
        l.sort(Comparator.comparingLong(c -> -c.inTime));
        return l;
    }

    private Car one(Predicate<Car> p) {
        List<Car> l = find(p);
        if (l.isEmpty()) throw new Fail(ERR, "未查询到车辆记录");
        return l.get(0);
    }

    private Car bill(String billId) {
        return one(c -> c.billId.equals(billId));
    }

    private JSONObject park(String pid) {
        JSONObject p = pid == null ? null : parks.get(pid);
        if (p == null) throw new Fail(ERR, "车场不存在");
        return p;
    }

    private String pname(String pid) {
        return park(pid).getString("pname");
    }

    private boolean occupied(String pid, String port) {
        return cars.stream().anyMatch(c -> c.carStatus.equals("in") && c.parkId.equals(pid) && c.carportNumber.equals(port));
    }

    private JSONObject reserve(String pid, String port) {
        return reserves.stream().filter(r -> pid.equals(r.get("parkId")) && port.equals(r.get("carportNumber"))).findFirst().orElse(null);
    }

    private boolean thisMonth(Car c) {
        return c.carStatus.equals("in") || c.outTime >= monthStart();
    }

    private String store(Map<String, String> f) {
        if (s(f, "file").isEmpty()) throw new Fail(ERR, "图片上传失败");
        String key = s(f, "key").isEmpty() ? "img" + ++seq : f.get("key");
        try {
            images.put(key, decode(f.get("file")));
        } catch (IllegalArgumentException e) {
            throw new Fail(ERR, "图片数据错误");
        }
        return key;
    }

    private String url(String key) {
        return key == null || key.isEmpty() ? null : base + "/img/" + key;
    }

    private String qr(Car c) {
        return base + "/pay/bill?billId=" + c.billId;
    }

    private static String sign(Car c) {
        try {
            byte[] b = MessageDigest.getInstance("MD5").digest(("parking:" + c.billId).getBytes(StandardCharsets.UTF_8));
            StringBuilder s = new StringBuilder();
            for (byte x : b) s.append(String.format("%02x", x));
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** One page ("page" from 1, "limit" 10) of the rows, with the number of all rows. */
    private static JSONObject page(Map<String, String> f, List<JSONObject> l) {
        int limit = Math.max(1, num(f.getOrDefault("limit", "10"))), from = (Math.max(1, num(f.getOrDefault("page", "1"))) - 1) * limit;
        return obj("list", new ArrayList<>(l.subList(Math.min(from, l.size()), Math.min(from + limit, l.size()))),
                "total", "" + l.size());
    }

    private static int sum(List<Car> l, ToIntFunction<Car> f) {
        return l.stream().mapToInt(f).sum();
    }

    /** Empty or absent filter matches all; otherwise a substring match. */
    private static boolean has(String value, String filter) {
        return filter == null || filter.isEmpty() || value != null && value.toUpperCase().contains(filter.toUpperCase());
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static byte[] envelope(int code, String msg, Object data) {
        return JSON.toJSONString(obj("code", code, "msg", msg, "data", data), SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null && !s.isEmpty())
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        return m;
    }

    private static String s(Map<String, String> f, String key) {
        return s(f.get(key));
    }

    private static String s(String v) {
        return v == null ? "" : v.trim();
    }

    private static int num(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Fail(ERR, "参数有误: " + v);
        }
    }

    /** Base64 as the app sends it, with line breaks. */
    private static byte[] decode(String b64) {
        return Base64.getDecoder().decode(b64.replaceAll("\\s", ""));
    }

    private static String time(long ms) {
        return ms == 0 ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    private static String span(long ms) {
        long min = Math.max(0, ms / 60000);
        return min / 60 + "小时" + min % 60 + "分钟";
    }

    private static long monthStart() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dayStart());
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    private static long dayStart() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    // ---- for tests ----

    /** Off by default: /pay/authcode answers unpaid until a test switches acceptance on. */
    public synchronized void acceptPayments(boolean on) {
        accept = on;
    }

    /** The plate's latest stay (any park), or null. */
    public synchronized Car car(String carNumber) {
        List<Car> l = find(c -> c.carNumber.equals(carNumber));
        return l.isEmpty() ? null : l.get(0);
    }

    /** All stays, the latest entry first. */
    public synchronized List<Car> cars() {
        return find(c -> true);
    }

    /** Notices sent, oldest first: {carNumber, phone, time, text}. */
    public synchronized List<JSONObject> notices() {
        return new ArrayList<>(notices);
    }

    /** Blacklist rows, newest first: {id, parkId, carNumber, remark, parkName, createTime}. */
    public synchronized List<JSONObject> blacklist() {
        return new ArrayList<>(blacks);
    }

    /** The bytes uploaded (or seeded) under the key, or null. */
    public synchronized byte[] image(String key) {
        return images.get(key);
    }
}
