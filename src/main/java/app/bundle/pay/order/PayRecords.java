package app.bundle.pay.order;

import org.json.JSONObject;

import app.bundle.security.storage.asset.PrefsUtil;
import app.pay.order.model.AdReporter;

/**
 * The record of a pay channel's finished payments: each order's values, kept in the
 * program's store under its trade number.
 */
public class PayRecords {
    public static final String FILE = "pay_records";

    public void record(AdReporter order) {
        if (order == null) {
            return;
        }
        PrefsUtil.putString(FILE, order.getText(), new JSONObject(AdReporter.toMap(order)).toString());
    }
}
