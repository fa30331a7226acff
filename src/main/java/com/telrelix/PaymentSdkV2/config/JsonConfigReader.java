/*
 * Loads a JSON charge configuration from the app's assets into a ConfigModel. The model holds
 * top-level app fields, a table of numbered charge points that each hold numbered charge types,
 * and a separate set of numbered charge type entries. Counts stored as strings decide how many
 * numbered keys are read. Each parsed object goes into its map under the same key it had in the
 * JSON. Any failure returns null instead of a partly filled model.
 */
package com.telrelix.PaymentSdkV2.config;

import android.app.Activity;
import android.util.Log;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonConfigReader extends ConfigReader {
    private String tag = "PaymentRdJson";

    // 实现读取配置文件接口
    @Override
    public ConfigModel readConfig(String fileName, Activity self) {

        ConfigModel config = new ConfigModel();

        try {
            // The buffer is sized by available() and filled by one read. The bytes are decoded
            // with the platform default charset and trimmed before parsing.
            InputStream ins = self.getAssets().open(fileName);
            int size = ins.available();
            byte[] buffer = new byte[size];
            ins.read(buffer);
            ins.close();
            String text = new String(buffer);
            text = text.trim();

            JSONObject json = new JSONObject(text);
            // getString throws JSONException when a key is absent, which sends the parse to the
            // catch and returns null. So every key read here, reserve fields included, must be
            // present.
            config.appName = new String(json.getString("appname"));
            config.appId = new String(json.getString("appid"));
            config.appDescription = new String(json.getString("appdescription"));
            config.reserve1 = new String(json.getString("reserve1"));
            config.reserve2 = new String(json.getString("reserve2"));
            config.reserve3 = new String(json.getString("reserve3"));
            config.reserve4 = new String(json.getString("reserve4"));

            // charges json object parse
            JSONObject charges = json.getJSONObject("charges");

            config.charges = new ChargeTable(config);
            config.charges.chargePointNum = new String(charges.getString("charge_point_num"));

            // A non-numeric count throws NumberFormatException, which is caught by the generic
            // handler below and also yields null.
            int chargepointlen = Integer
                    .parseInt(config.charges.chargePointNum);

            // Keys are numbered from 1. A charge_point_num of "2" reads charge_point1 and
            // charge_point2, and any higher-numbered points in the JSON are ignored.
            for (int i = 0; i < chargepointlen; i++) {
                ChargePoint chargepoint = new ChargePoint(config);
                JSONObject chargepointobj = charges.getJSONObject("charge_point"
                        + (i + 1));

                chargepoint.pointDescription = new String(chargepointobj.getString("point_description"));

                chargepoint.chargeTypeNum = new String(
                        chargepointobj.getString("cur_point_charge_type_num"));

                chargepoint.reserve1 = new String(chargepointobj.getString("reserve1"));

                chargepoint.reserve2 = new String(chargepointobj.getString("reserve2"));

                chargepoint.reserve3 = new String(chargepointobj.getString("reserve3"));

                chargepoint.reserve4 = new String(chargepointobj.getString("reserve4"));

                chargepoint.realPoint = new String(
                        chargepointobj.getString("real_point"));

                int chargetypelen = Integer.parseInt(chargepoint.chargeTypeNum);

                // Same scheme per point: a cur_point_charge_type_num of "3" reads
                // cur_point_charge_type1 to cur_point_charge_type3.
                for (int j = 0; j < chargetypelen; j++) {
                    JSONObject chargetypeobj = chargepointobj
                            .getJSONObject("cur_point_charge_type" + (j + 1));

                    ChargeType chargetype = new ChargeType(config);

                    chargetype.type = new String(chargetypeobj.getString("type"));

                    chargetype.price = new String(chargetypeobj.getString("price"));

                    chargetype.reserve1 = new String(
                            chargetypeobj.getString("reserve1"));

                    chargetype.reserve2 = new String(
                            chargetypeobj.getString("reserve2"));

                    chargetype.reserve3 = new String(
                            chargetypeobj.getString("reserve3"));

                    chargetype.reserve4 = new String(
                            chargetypeobj.getString("reserve4"));

                    // Stored under the JSON key, so callers look types up as
                    // "cur_point_charge_type" plus a 1-based number.
                    chargepoint.chargeTypes.put("cur_point_charge_type" + (j + 1),
                            chargetype);
                }

                config.charges.chargePoints.put("charge_point" + (i + 1), chargepoint);
            }

            // charge_types json object parse
            JSONObject chargetypes = json.getJSONObject("charge_types");

            config.chargeTypesNum = new String(chargetypes.getString("charge_types_num"));

            int chargetypeslen = Integer.parseInt(config.chargeTypesNum);

            // Reads charge_type1 up to charge_types_num into the model's chargeTypes map.
            for (int i = 0; i < chargetypeslen; i++) {
                JSONObject chargetypeobj = chargetypes
                        .getJSONObject("charge_type" + (i + 1));

                ChargeTypeEntry chargeType = new ChargeTypeEntry(config);

                chargeType.description = new String(
                        chargetypeobj.getString("description"));

                chargeType.appId = new String(chargetypeobj.getString("appid"));

                chargeType.appKey = new String(chargetypeobj.getString("appkey"));

                chargeType.name = new String(chargetypeobj.getString("name"));

                // charge_index is the value that findPaymentName in PaymentConfig matches against
                // a charge type's type.
                chargeType.chargeIndex = new String(
                        chargetypeobj.getString("charge_index"));

                chargeType.reserve1 = new String(chargetypeobj.getString("reserve1"));

                chargeType.reserve2 = new String(chargetypeobj.getString("reserve2"));

                chargeType.reserve3 = new String(chargetypeobj.getString("reserve3"));

                chargeType.reserve4 = new String(chargetypeobj.getString("reserve4"));

                config.chargeTypes.put("charge_type" + (i + 1), chargeType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            config = null;
        } catch (Exception e) {
            Log.e(tag, "readCfgFile failed!");
            config = null;
        }

        return config;
    }
}
