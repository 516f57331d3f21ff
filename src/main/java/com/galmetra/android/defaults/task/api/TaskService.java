/*
 * Declares one Retrofit endpoint for the open to-do tasks in two forms: a Call for blocking
 * execution, as TaskListAdapter.loadData uses it, and an rx Observable for reactive callers.
 */
package com.galmetra.android.defaults.task.api;

import com.galmetra.android.defaults.home.domain.ToDoTaskInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface TaskService {

    /**
     * 查询任务中心DTO
     * @param number  -- 查询任务个数
     **/
    @GET("v1/mobile_idx/mobileindex/listMyToDoTasks.html")
    Call<ToDoTaskInfo> listMyToDoTasksCall(@Query("number")Integer number);

    /**
     * 查询任务中心DTO
     * @param number  -- 查询任务个数
     **/
    @GET("v1/mobile_idx/mobileindex/listMyToDoTasks.html")
    Observable<ToDoTaskInfo> listMyToDoTasks(@Query("number")Integer number);

}
