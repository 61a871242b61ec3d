/*
 * Holds product details filled from a JSON object by fromJson, which maps single-letter keys onto
 * fields. Any key that is absent or null gets an empty string or 0 instead, and read-only getters
 * expose the result.
 */
package com.galvalio.pay.sdk;

import com.galvalio.pay.model.JsonModel;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用详细信息
 *
 */
public class ProductResponse implements JsonModel, Serializable {

    private String name;
    private String imageUrl;
    private String detail;
    private long timestamp;
    private String id;
    private int count;
    private int status;

    
    /**
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }

    

	@Override
	public void fromJson(JSONObject jsonobj) {
        // A null argument leaves every field untouched. A key holding a value of the wrong type
        // throws a JSONException, which is caught, so the fields after the failing one keep their
        // previous values.
        if (jsonobj != null) {
            try {
            	name = jsonobj.isNull("b") ? "" : jsonobj.getString("b");
            	detail = jsonobj.isNull("c") ? "" : jsonobj.getString("c");
            	timestamp = jsonobj.isNull("d") ? 0 : jsonobj.getLong("d");
            	status = jsonobj.isNull("i") ? 0 : jsonobj.getInt("i");
            	id = jsonobj.isNull("a") ? "" : jsonobj.getString("a");
            	count = jsonobj.isNull("e") ? 0 : jsonobj.getInt("e");
            	imageUrl = jsonobj.isNull("f") ? "" : jsonobj.getString("f");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
	}

	@Override
	public String toJson() {
		return null;
	}
	
    public String getDetail() {
        return detail;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getCount() {
        return count;
    }

    public String getImageUrl() {
        return imageUrl;
    }
	
}
