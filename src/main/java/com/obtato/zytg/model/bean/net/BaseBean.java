/*
 * Keeps a JSONObject that default Java serialization skips and carries it as JSON text instead.
 * writeObject writes that string after the default fields, and readObject reads it back in the
 * same order. A null string becomes an empty JSONObject.
 */
package com.obtato.zytg.model.bean.net;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseBean implements Serializable {

    protected transient JSONObject jsonObject = new JSONObject();

    protected BaseBean() {
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(jsonObject == null ? null : jsonObject.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String json = (String) in.readObject();
        try {
            jsonObject = json == null ? new JSONObject() : new JSONObject(json);
        } catch (JSONException e) {
            // Bad JSON text is reported as InvalidObjectException, so callers see it as a
            // serialization failure.
            throw new InvalidObjectException(e.getMessage());
        }
    }

    protected JSONObject toJSONObject() {
        return jsonObject;
    }



    public boolean isChina() {
        return true;
    }





}
