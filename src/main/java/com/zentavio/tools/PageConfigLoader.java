/*
 * Finds a page's configuration in the App.json asset by page id and returns it in one static
 * BasePageBean that is reused across calls. A repeat lookup of the same id returns that object
 * without reading the asset. Any other id reads and parses the whole file and overwrites the
 * shared object's fields in place, so a reference returned earlier changes too.
 */
package com.zentavio.tools;

import android.app.Activity;

import com.zentavio.bean.BasePageBean;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 页面配置装载工具类
 * 
 */
public class PageConfigLoader
{
    private static BasePageBean cachedPage = new BasePageBean();

    public static BasePageBean findPage(Activity activity, String pageId)
    {
        // Only the last page found is cached, so alternating between two ids re-reads the file
        // each time.
        if (cachedPage.id.equals(pageId))
        {
            return cachedPage;
        }

        InputStream is = null;
        try
        {
            is = activity.getAssets().open("App.json");
            byte[] bb = HttpUtil.readBytes(is);
            JSONObject root = new JSONObject(new String(bb));
            JSONArray pageList = root.getJSONArray("pageidlist");
            // The loop does not stop at a match; if two entries share an id, the later entry's
            // values win.
            for (int i = 0, len = pageList.length(); i < len; i++)
            {
                JSONObject page = pageList.optJSONObject(i);
                if (page != null)
                {
                    String id = page.getString("pageid").trim();
                    if (id.equals(pageId))
                    {
                        cachedPage.id = id;
                        cachedPage.pageName = page.optString("pagename")
                                .trim();
                        cachedPage.modelName = page.optString("name").trim();
                        JSONArray modules = page.optJSONArray("modulelist");
                        if (modules != null)
                        {
                            // Holds one [id, name] row per module, and an entry that is not a JSON
                            // object leaves its row as two nulls. optString gives an empty string
                            // for a missing key.
                            String[][] modulesId = new String[modules.length()][2];
                            for (int j = 0, num = modules.length(); j < num;
                                    j++)
                            {
                                JSONObject module = modules.optJSONObject(j);
                                if (module != null)
                                {
                                    String mid = module.optString("id");
                                    if (mid != null)
                                    {
                                        String name = module.optString("name");
                                        if (name != null)
                                        {
                                            modulesId[j][0] = mid.trim();
                                            modulesId[j][1] = name.trim();
                                        }
                                    }
                                }
                            }
                            cachedPage.modulesId = modulesId;
                        }
                        else
                        {
                            // A page with no modulelist gets the default modulesId of a new
                            // BasePageBean instead of keeping the previous page's modules.
                            cachedPage.modulesId = new BasePageBean().modulesId;
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (is != null)
            {
                try
                {
                    is.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        // If the id is not found, the previous page's data comes back unchanged. An exception is
        // only printed, and whatever was written up to that point is returned.
        return cachedPage;
    }
}
