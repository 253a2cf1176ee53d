/*
 * Checks that JsonBuild's chained put stores numbers as text and keeps booleans, that it leaves
 * null values out, and that its get gives an empty string for an absent key.
 */
package com.pridavio.common;

import static org.junit.Assert.assertEquals;

import com.pridavio.common.kt.JsonBuild;

import org.json.JSONObject;
import org.junit.Test;

public class JsonBuildTest {

    @Test
    public void buildsTheAuthenticationRecordTheAppSaves() throws Exception {
        // An 18-digit long is beyond double precision, and storing it as text keeps every digit.
        JSONObject json = new JsonBuild(new JSONObject())
                .put("auth_name", "张三")
                .put("auth_code", 110101199003070011L)
                .put("auth_country", "中国")
                .getJson();
        assertEquals("张三", json.get("auth_name"));
        // numbers are stored as text
        assertEquals("110101199003070011", json.get("auth_code"));
        assertEquals("中国", json.get("auth_country"));
    }

    @Test
    public void keepsBooleansAndLeavesNullValuesOut() throws Exception {
        JsonBuild build = new JsonBuild(new JSONObject()).put("agree", true).put("memo", (Object) null);
        assertEquals(Boolean.TRUE, build.getJson().get("agree"));
        // A length of 1 shows that the null memo was not stored at all.
        assertEquals(1, build.getJson().length());
        assertEquals("", build.get(build.getJson(), "memo"));
    }
}
