/*
 * Process-wide store of game-menu rows as string-keyed maps, with message and result strings,
 * reached through getIntance. The static row list is created on the first addGameMenuList call;
 * clearGameMenuList empties it in place and then drops it.
 */
package com.privirio.floatingcloudsdk.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GameMenuItems
{
    private static GameMenuItems game_menu_items;
    private static List<Map<String,Object>> data_list_game_menu;
    private String message;                                                             //错误提示
    private String result;                                                              //查询结果

    /**
     * Returns the same lazily created instance on every call after the first.
     */
    public static GameMenuItems getIntance()
    {
        if(game_menu_items == null)
            game_menu_items =  new GameMenuItems();
        return game_menu_items;
    }

    public void addGameMenuList(Map<String,Object> item)
    {
        if(data_list_game_menu == null)
        {
            data_list_game_menu = new ArrayList<Map<String, Object>>();
        }
        data_list_game_menu.add(item);
    }

    public void clearGameMenuList()
    {
        if(data_list_game_menu !=null)
        {
            data_list_game_menu.clear();
            data_list_game_menu = null;
        }
    }

    public String getMessage()
    {
        return message;
    }

    /**
     * Returns null before the first add and after each clear, unlike the cloud-message store,
     * which substitutes an empty list.
     */
    public List<Map<String,Object>> getGameMenuList()
    {
        return data_list_game_menu;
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
