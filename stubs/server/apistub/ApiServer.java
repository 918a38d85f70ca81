/*
 * Stand-in for the app's API server, which can't be had here. JDK only; not part of the app's classes.
 * Answers the form-encoded POSTs of Apis.ApiInterface with JSON {"status", "data"}:
 *   send_otp_api     makes and keeps a new random 6-digit code for user_id and "texts" it: prints it here,
 *                    as no SMS can be sent (sentCode gives it to the tests); the answer never holds it;
 *   verifyotp        status 200 when otp is the last code sent to user_id;
 *   book_appointment records an appointment with a doctor of the table below and returns its details.
 * A missing field, a wrong code or an unknown doctor or service gets a non-200 status.
 * Run: java stubs/server/apistub/ApiServer.java [port]   (port 8080 by default, on this machine only)
 */
package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

public class ApiServer {

    record Service(String type, String fees) {
    }

    record Doctor(String name, String currency, String countryCode, String phone, String quickbloxId,
                  Map<String, Service> services) {
    }

    static final Map<String, Doctor> DOCTORS = Map.of(
            "1", new Doctor("Dr. Asha Rao", "INR", "+91", "9812345670", "1001",
                    Map.of("General consultation", new Service("video", "500"),
                            "Follow-up", new Service("audio", "300"))),
            "2", new Doctor("Dr. John Miller", "USD", "+1", "2025550143", "1002",
                    Map.of("General consultation", new Service("video", "40"))));

    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> appointments = new ConcurrentHashMap<>();
    private final AtomicInteger lastAppointment = new AtomicInteger();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;

    public ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/send_otp_api", exchange -> answer(exchange, this::sendOtp));
        server.createContext("/verifyotp", exchange -> answer(exchange, this::verifyOtp));
        server.createContext("/book_appointment", exchange -> answer(exchange, this::bookAppointment));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private String sendOtp(Map<String, String> form) {
        if (missing(form, "user_id", "country_code", "mobile_number")) {
            return status(400);
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(form.get("user_id"), code);
        System.out.println("SMS to " + form.get("country_code") + form.get("mobile_number") + ": " + code);
        return status(200);
    }

    public String sentCode(String userId) {
        return codes.get(userId);
    }

    private String verifyOtp(Map<String, String> form) {
        String sent = codes.get(form.getOrDefault("user_id", ""));
        return sent != null && sent.equals(form.get("otp")) ? status(200) : status(401);
    }

    private String bookAppointment(Map<String, String> form) {
        if (missing(form, "user_id", "doctor_id", "appointment_date", "app_time")) {
            return status(400);
        }
        Doctor doctor = DOCTORS.get(form.get("doctor_id"));
        Service service = doctor == null ? null : doctor.services().get(form.get("service"));
        if (service == null) {
            return status(404);
        }
        String id = String.valueOf(lastAppointment.incrementAndGet());
        appointments.put(id, form);
        return "{\"status\":200,\"data\":{\"app_id\":\"" + id + "\",\"service_type\":\"" + service.type()
                + "\",\"service_name\":\"" + form.get("service") + "\",\"service_fees\":\"" + service.fees()
                + "\",\"doctorName\":\"" + doctor.name() + "\",\"doc_country_code\":\"" + doctor.countryCode()
                + "\",\"doc_phone\":\"" + doctor.phone() + "\",\"doc_currency_code\":\"" + doctor.currency()
                + "\",\"doc_quickblox_id\":\"" + doctor.quickbloxId() + "\"}}";
    }

    private static boolean missing(Map<String, String> form, String... fields) {
        for (String field : fields) {
            if (form.getOrDefault(field, "").isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private static String status(int status) {
        return "{\"status\":" + status + "}";
    }

    private static void answer(HttpExchange exchange, Function<Map<String, String>, String> call) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] field = pair.split("=", 2);
            if (field.length == 2) {
                form.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8), URLDecoder.decode(field[1], StandardCharsets.UTF_8));
            }
        }
        byte[] body = call.apply(form).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in listening on http://localhost:" + server.port() + "/");
    }
}
