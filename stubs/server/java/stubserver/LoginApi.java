// Stand-in for the app's backend server: the login area.
package stubserver;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/** The login area: app version, signed SMS codes, SMS login. */
public class LoginApi implements Api {

    private final SecureRandom random = new SecureRandom();
    private PrivateKey key;

    @Override
    public void routes(StubServer s) throws Exception {
        String pem = new String(StubServer.resource("rsa_private_key.pem"), StandardCharsets.US_ASCII);
        byte[] der = Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""));
        key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));

        s.on("driver/version", req -> s.data().get("version"));

        // data is {"phone", "type"}; sendTime is the RSA-encrypted millis, m = md5(data + "_" + millis).
        s.on("driver/vercode", req -> {
            String time = decrypt(req.header("sendTime"));
            if (time == null || !md5(req.str("data") + "_" + time).equalsIgnoreCase(req.header("m"))) {
                return Reply.fail("签名校验失败");
            }
            JsonObject data = req.json("data");
            String phone = data.get("phone").getAsString();
            int type = data.get("type").getAsInt();
            String code = String.format("%06d", random.nextInt(1000000));
            s.codes.put(phone + "/" + type, code);
            s.codes.put(phone, code);
            System.out.println("vercode " + phone + " type " + type + ": " + code);
            return null;
        });

        s.on("driver/sms_login", req -> {
            String phone = req.str("phone");
            if (!s.checkCode(phone, 0, req.str("validCode"))) {
                return Reply.fail("验证码错误");
            }
            JsonObject driver = s.find("drivers", "phone", phone);
            if (driver == null) {
                return Reply.status(1002, "该手机号尚未注册，请先注册");
            }
            if (req.str("pushToken") != null) {
                driver.addProperty("pushToken", req.str("pushToken"));
            }
            s.login(phone);
            return driver.deepCopy();
        });
    }

    private String decrypt(String sendTime) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(sendTime)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
