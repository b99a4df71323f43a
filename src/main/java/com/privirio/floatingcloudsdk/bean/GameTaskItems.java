/*
 * Process-wide store for game-task rows as string-keyed maps, plus haveTiLi and allTiLi strings
 * and the message and result of the last query. The static row list is created on the first
 * addMessageList or getMessageList call and dropped by clearMessageList. Reads never return null,
 * and a clear empties any list already handed out.
 */
package com.privirio.floatingcloudsdk.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GameTaskItems {
    private static GameTaskItems game_task_items;
    private static List<Map<String,Object>> data_list_game_task;
    /**
     * Instance strings with no link to the row list; clearMessageList leaves them, message and
     * result as they were.
     */
    private String haveTiLi;
    private String allTiLi;

    private String message;                                                             //错误提示
    private String result;                                                              //查询结果

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static GameTaskItems getIntance() {
        if(game_task_items == null)
            game_task_items = new GameTaskItems();
        return game_task_items;
    }

    public void addMessageList(Map<String,Object> item){
        if(data_list_game_task == null){
            data_list_game_task = new ArrayList<>();
        }
        data_list_game_task.add(item);
    }

    public void clearMessageList(){
        if (data_list_game_task != null )
        {
            data_list_game_task .clear();
            data_list_game_task = null;
        }
    }

    public String getAllTiLi() {
        return allTiLi;
    }

    public String getHaveTiLi() {
        return haveTiLi;
    }

    public String getMessage() {
        return message;
    }

    public List<Map<String, Object>> getMessageList() {
        if(data_list_game_task == null)
            data_list_game_task = new ArrayList<>();
        return data_list_game_task;
    }

    public String getResult() {
        return result;
    }

    public void setAllTiLi(String allTiLi) {
        this.allTiLi = allTiLi;
    }

    public void setHaveTiLi(String haveTiLi) {
        this.haveTiLi = haveTiLi;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
