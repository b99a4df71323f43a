/*
 * Keeps charge-record rows as a list of string-keyed maps, plus message and result strings for the
 * last query. Callers reach the single instance through getIntance, append with addMessageList and
 * reset with clearMessageList.
 */
package com.privirio.floatingcloudsdk.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *  充值记录
 *
 */
public class ChargeRecordItems
{
    private static ChargeRecordItems charge_record_items;
    /**
     * Static, so every instance, including one made with new, shares this list, while message and
     * result stay per instance.
     */
    private static List<Map<String,Object>> data_list_charge_record;
    private String message;                                                             //错误提示
    private String result;                                                              //查询结果

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ChargeRecordItems getIntance()
    {
        if(charge_record_items == null)
            charge_record_items =  new ChargeRecordItems();
        return charge_record_items;
    }

    public void addMessageList(Map<String,Object> item)
    {
        if(data_list_charge_record == null)
        {
            data_list_charge_record = new ArrayList<Map<String, Object>>();
        }
        data_list_charge_record.add(item);
    }

    /**
     * Empties the list in place before dropping it, so a list obtained earlier from getMessageList
     * is emptied too; the next add starts a new list.
     */
    public void clearMessageList()
    {
        if(data_list_charge_record  !=null)
        {
            data_list_charge_record.clear();
            data_list_charge_record = null;
        }
    }

    public String getMessage()
    {
        return message;
    }

    /**
     * Returns null before the first add and after each clear, so callers must check for null.
     */
    public List<Map<String,Object>> getMessageList()
    {
        return data_list_charge_record;
    }

    public String getResult()
    {
        return result;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public void setResult(String result)
    {
        this.result = result;
    }

}
