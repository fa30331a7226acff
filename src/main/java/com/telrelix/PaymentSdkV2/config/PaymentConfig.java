/*
 * Holds one process-wide charge configuration behind a lazily created singleton and answers
 * lookups on it. init must run before any lookup; it reads the model through the JSON reader and
 * replaces any earlier one. The lookups find charge points by number, map a charge index to a
 * channel name, and collect app ids and keys by charge index. Pay results arriving through
 * onPayResult are forwarded to a callback if one is set.
 */
package com.telrelix.PaymentSdkV2.config;

import android.app.Activity;
import android.util.Log;

import com.telrelix.PaymentSdkV2.PaymentCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class PaymentConfig implements PayResultListener {
    private Activity activity = null;

    private PaymentCallback callback = null;

    // instance 实例，单例模式
    private static PaymentConfig instance = null;

    private String paymentId = null;

    private String tag = "PaymentConfig";

    // 配置文件读取对象
    private ConfigReader reader = new JsonConfigReader();

    // 计费信息模型
    private ConfigModel config;

    // 私有构造函数
    private PaymentConfig() {

    }

    // getInstance 方法，获取PaymentConfig实例，单例模式
    public static PaymentConfig getInstance() {

        // Created on the first call; later calls return the same object.
        if (instance == null) {
            instance = new PaymentConfig();
        }
        return instance;
    }

    // 初始化，参数为读取配置文件 activity 上下文
    public void init(String fileName, Activity self) {
        activity = self;
        // If reading fails, config becomes null. findChargePoint and getAllChargeTypes then fail,
        // while the try-guarded lookups return null.
        config = reader.readConfig(fileName, self);
    }

    // 根据指定计费点，返回当前计费点的计费方式字符串信息

    /**
     * 返回当前计费点的可以使用的所有计费类型的信息，包括 type，price等
     * 
     * @param num
     *            当前计费点的序号 1，2，。。。
     * @return ChargePoint
     */
    public ChargePoint findChargePoint(String num) {
        ChargePoint point = null;

        // 在HashMap中找到相应的charge_point字符串
        String key = "charge_point" + num;

        // num is appended to the prefix, so "2" looks up charge_point2. A missing key is logged
        // and null is returned.
        if (config.charges.chargePoints.containsKey("charge_point" + num))
            point = (ChargePoint) config.charges.chargePoints.get(key);
        else
            Log.e(tag, "查找计费点数据失败，不存在计费点 " + num + ".");

        return point;
    }

    /**
     * 根据 当前计费点的计费类型信息（type 对应一个charge_index）， 返回对应充值商的计费方式
     * 
     * @param idx
     *            计费类型 type
     * @return String
     */
    public String findPaymentName(String idx) {
        String name = null;

        // Any exception, including a null config, is swallowed and leaves the result null.
        try {
            for (Object item : config.chargeTypes.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                ChargeTypeEntry val = (ChargeTypeEntry) entry.getValue();
                // The first match wins. If several entries share a charge_index, which one is
                // returned depends on the map's iteration order.
                if (val.chargeIndex.equals(idx)) {
                    name = val.name;
                    break;
                }
            }
        } catch (Exception e) {

        }
        return name;
    }

    // 根据指定的计费点，返回当前计费点的真实业务定义

    /**
     * 根据当前计费点，返回当前计费点真实的业务定义
     * 
     * @param num
     *            当前业务计费点编号 1，2，。。。
     * @return String
     */
    public String getRealPoint(String num) {
        String point = null;
        try {
            // For an unknown number, get returns null and the field access throws. The exception
            // is caught, so the result is null.
            point = ((ChargePoint) config.charges.chargePoints.get("charge_point" + num)).realPoint;
        } catch (Exception e) {

        }

        return point;
    }

    /**
     * 返回当前游戏支持的所有计费类型，使用HashMap< Key, Value > 进行组织。 其中 Key
     * 为各计费方式的 charge_index，Value 为该计费方式的 appid 和 appkey。
     * 
     * @return HashMap
     */
    public Map getAllChargeTypes() {

        Map types = new HashMap();

        try {
            for (Object item : config.chargeTypes.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                ChargeTypeEntry val = (ChargeTypeEntry) entry.getValue();
                PaymentType payment = new PaymentType(this);
                payment.appId = val.appId;
                payment.appKey = val.appKey;
                // Keyed by charge_index, so entries that share an index leave only the last one
                // put.
                types.put(val.chargeIndex, payment);
            }
        } catch (Exception e) {
            // Any failure returns null rather than a partial map.
            types = null;
            Log.e(tag, "获取所有支持计费类型的id 和 key 错误!");
        }

        return types;
    }

    /**
     * 返回当前配置文件对应的唯一标识
     * 
     * @return String
     */
    public String getPaymentId() {
        return paymentId;
    }

    // 实现支付结果回调接口
    @Override
    public void onPayResult(int result, ArrayList payParams) {
        Log.e(tag, "payment result " + result);
        Log.e(tag, "payment param len " + payParams.size());
        Log.e(tag, "payment result " + result);
        Log.e(tag, "payment param len " + payParams.size());
        Log.e(tag, "payment result " + result);
        Log.e(tag, "payment param len " + payParams.size());

        // Copies the list into a String array; a non-String element throws ClassCastException.
        String[] tmpParams = new String[payParams.size()];
        for (int i = 0; i < payParams.size(); i++)
            tmpParams[i] = (String)payParams.get(i);

        // With no callback set, the result is only logged.
        if (callback != null) {
            callback.onPaymentResult(result, tmpParams);
        }
    }
}
