/*
 * Sends requests through ApiHelper and HttpUtil, and feeds replies straight to ApiResponseHelper,
 * then checks which of a Reply's two callbacks got the result. Requests reach the server held by
 * the Backend rule and finish asynchronously, so each test polls with Backend.waitFor, often
 * through Reply.await, before asserting. Constants is static state shared by every test: some
 * tests set the user id, tokens or key parts before a call, and logOut resets them afterwards. The
 * signature test makes its own RSA key pair, publishes its modulus and exponent through Constants,
 * and decrypts what HttpUtil returns to read the fields back.
 */
package com.brasaro.yufuhui.net;

import android.util.Base64;

import com.brasaro.yufuhui.Backend;
import com.brasaro.yufuhui.backend.Store;
import com.brasaro.yufuhui.entity.EntityMoments;
import com.brasaro.yufuhui.entity.EntityProductMaps;
import com.brasaro.yufuhui.util.ApiResponseHelper;
import com.brasaro.yufuhui.util.Constants;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The request path: ApiHelper → HttpUtil → OkHttpHelper → the backend stand-in → ApiResponseHelper. */
@RunWith(RobolectricTestRunner.class)
public class NetTest {

    /**
     * Every request in these tests reaches this rule's server; stopping it makes a call fail at
     * the transport level.
     */
    @Rule
    public Backend backend = new Backend();

    /** Records which callback ran with what. */
    static class Reply implements HttpUtil.CallBackResultPost {
        /**
         * Each callback fills only its own field, so a test can check that the other one stayed
         * null once await returns.
         */
        JSONObject json;
        JSONObject error;

        @Override
        public void jsonCallback(JSONObject json) {
            this.json = json;
        }

        @Override
        public void errorCallback(JSONObject json) {
            this.error = json;
        }

        Reply await() {
            // Polls until either callback has run, because ApiHelper delivers replies
            // asynchronously rather than before login returns.
            Backend.waitFor(() -> json != null || error != null);
            return this;
        }
    }

    /** Constants outlive a test in Robolectric's sandbox: leave them as the app starts. */
    @After
    public void logOut() {
        Constants.UserId = 0;
        Constants.DEVICE_TOKEN_UM = "";
        Constants.CUSTOMER_USER_ID = "";
        Constants.CUSTOMER_TOKEN = "";
        Constants.X_ARTAPI_SIGNATURE = "";
        Constants.PUCLIC_KEY_M = "";
        Constants.PUCLIC_KEY_E = "";
    }

    @Test
    public void loginReachesTheBackendAndItsReplyComesBackThroughJsonCallback() throws Exception {
        Reply reply = new Reply();
        // The phone and password belong to the customer the backend knows as 1001; the first
        // argument is passed as null in every ApiHelper call here.
        ApiHelper.getInstance().login(null, reply, "13800000001", "123456");
        JSONObject data = reply.await().json.getJSONObject("data");
        assertEquals(1001, Integer.parseInt(data.getString("CustomerId")));
        assertTrue(data.getString("Token").length() > 0);
        assertNull(reply.error);
    }

    @Test
    public void anErrorReplyReachesErrorCallback() throws Exception {
        Reply reply = new Reply();
        ApiHelper.getInstance().login(null, reply, "13800000001", "wrong");
        // A rejected login still returns a JSON reply, with the server's message under "data", and
        // it goes to errorCallback and not to jsonCallback.
        assertEquals("用户名或密码错误", reply.await().error.getString("data"));
        assertNull(reply.json);
    }

    @Test
    public void theEquipmentNumberIsStoredForTheLoggedInCustomer() {
        Constants.UserId = 1001;
        Constants.DEVICE_TOKEN_UM = "push-token-1";
        // This request takes no callback, so the test polls the store until the customer's
        // EquipmentNo equals the push token set just above.
        ApiHelper.getInstance().UpdatePartnerEquipmentRequest();
        Backend.waitFor(() -> Store.same(
                backend.server.store.find("customers", "CustomerId", "1001").get("EquipmentNo"), "push-token-1"));
    }

    @Test
    public void aMomentListIsSentWithEachOfItsMoments() {
        final List<JsonObject> asked = new CopyOnWriteArrayList<>();
        // The handler records the parameters of each moment-list request and answers with an empty
        // object, so the test can inspect the body that was sent.
        backend.server.on("Art.Service.Customer.Dto.Api.CustomerMomentListRequest", call -> {
            asked.add(call.param);
            return new JsonObject();
        });
        EntityMoments moment = new EntityMoments();
        moment.setEdtendId(7);
        ArrayList<EntityMoments> moments = new ArrayList<>();
        moments.add(moment);
        ApiHelper.getInstance().customerMomentListRequest_2(null, "1001", "0", "t", "c", "", "", false,
                moments, new ArrayList<EntityProductMaps>(), 1, new Reply());
        Backend.waitFor(() -> !asked.isEmpty());
        // The moment's EdtendId of 7 must come out under the key "ExtendId" in the first entry of
        // the request's Moments array.
        assertEquals(7, asked.get(0).getAsJsonArray("Moments").get(0).getAsJsonObject().get("ExtendId").getAsInt());
    }

    @Test
    public void code200WithResultFalseCallsNeitherCallback() throws Exception {
        Reply reply = new Reply();
        // A code of 200 with result false reaches neither callback; a reply with result true and
        // no code goes to errorCallback, whose optInt reads the missing code as 0.
        ApiResponseHelper.getHttpStatus(reply, new JSONObject("{\"code\":200,\"result\":false}"), "k");
        assertNull(reply.json);
        assertNull(reply.error);
        ApiResponseHelper.getHttpStatus(reply, new JSONObject("{\"result\":true}"), "k");
        assertEquals(0, reply.error.optInt("code"));
    }

    @Test
    public void aTransportFailureReachesErrorCallbackWithTheFixedMessage() throws Exception {
        // With the server stopped, the connection fails and the caller receives the fixed
        // slow-network message rather than silence.
        backend.server.stop();
        Reply reply = new Reply();
        ApiHelper.getInstance().login(null, reply, "13800000001", "123456");
        assertEquals("网络连接较慢,请稍后尝试", reply.await().error.getString("data"));
    }

    @Test
    public void theSignatureIsUserTokenTimeAndDeviceEncryptedWithThePublicKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 1024-bit key with PKCS#1 padding can encrypt at most 128 - 11 = 117 bytes; the fields
        // here, "42;abc;" plus a 19-character time plus ";d1", come to 29.
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        RSAPublicKey publicKey = (RSAPublicKey) keys.getPublic();
        // HttpUtil reads the key back from these decimal strings of the modulus and the exponent.
        Constants.PUCLIC_KEY_M = publicKey.getModulus().toString();
        Constants.PUCLIC_KEY_E = publicKey.getPublicExponent().toString();
        Constants.CUSTOMER_USER_ID = "42";
        Constants.CUSTOMER_TOKEN = "abc";
        Constants.DEVICE_ID = "d1";

        String signature = HttpUtil.getX_ARTAPI_SIGNATURE(null);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        // The signature is Base64 without line breaks; after decryption the UTF-8 text splits on
        // ';' into user id, token, time and device id, in that order.
        String[] fields = new String(cipher.doFinal(Base64.decode(signature, Base64.NO_WRAP)), "utf-8").split(";");

        assertEquals("42", fields[0]);
        assertEquals("abc", fields[1]);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The time is written in GMT+08, so it is parsed in that zone, and it must lie within
        // 60000 ms, one minute, of now.
        format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        assertTrue(Math.abs(format.parse(fields[2]).getTime() - new Date().getTime()) < 60000);
        assertEquals("d1", fields[3]);
    }
}
