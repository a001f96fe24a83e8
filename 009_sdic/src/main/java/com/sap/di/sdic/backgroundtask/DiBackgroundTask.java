package com.sap.di.sdic.backgroundtask;

import com.sap.di.sdic.backgroundtask.action.DiBackgroundAction;
import com.sap.di.sdic.backgroundtask.action.DiBackgroundActionTypeEnum;
import com.sap.di.sdic.exception.DiException;

import java.sql.Timestamp;

/**
 * Description of a background task.
 * 
 * A background task is described by its parameters to define the task's
 * relative point of time in the period the task is executed over and the
 * attributes controlling the execution of the task's actions.
 */
public interface DiBackgroundTask {

    /**
     * Get the SIDE id.
     */
    public String getSIDEID();

    /**
     * The relative point of time, when the task is executed in the background
     * of the server.
     * 
     * @return The start time as timestamp, which represents a hour:minute:second
     *         [0:30:00].
     */
    public Timestamp getStartTime();

    /**
     * The relative point of time, when the task is executed in the background
     * of the server.
     * 
     * @param startTime
     *            The time in hour:minute (e.g. [0:30]) as timestamp.
     */
    public void setStartTime(Timestamp startTime) throws DiException;

    /**
     * The relative point of time, when the task is executed for the last time
     * in the background of the server.
     * 
     * @return The end time as timestamp, which represents a hour:minute:second
     *         [12:30:00].
     */
    public Timestamp getEndTime();

    /**
     * The relative point of time, when the task is executed for the last time
     * in the background of the server.
     * 
     * @param endTime
     *            The time in hour:minute (e.g. [12:30]) as timestamp.
     */
    public void setEndTime(Timestamp endTime) throws DiException;

    /**
     * Length of the time period over which the task is executed.
     * 
     * @return The duration of the related time period in seconds.
     */
    public long getDuration();

    /**
     * Length of the time period over which the task is executed.
     * 
     * @param duration
     *            The length of the time period in seconds.
     */
    public void setDuration(long duration) throws DiException;

    /**
     * The interval time between consecutive executions of the task.
     * 
     * @return The interval time in seconds.
     */
    public long getInterval();

    /**
     * The interval time between consecutive executions of the task.
     * 
     * @param interval
     *            The interval time in seconds.
     */
    public void setInterval(long interval) throws DiException;

    /**
     * Set all parameters of the background task in one call.
     */
    public void setParameters(Timestamp startTime, Timestamp endTime, long duration, long interval) throws DiException;

    /**
     * Is the task enabled.
     * 
     * @return True when the task is enabled otherwise false.
     */
    public boolean isEnabled();

    /**
     * Enable the task. If enabled the task is executed at the defined (see
     * setStartTime, setEndTime, setDuration, setInterval) time periods in the
     * background of the server.
     * 
     * @param enable
     *            When true the task is enabled otherwise it is disabled.
     */
    public void enable(boolean enable) throws DiException;

    /**
     * Add a background task action.
     * 
     * @param action
     *            The task action which should be added.
     */
    public void addAction(DiBackgroundAction action) throws DiException;

    /**
     * Remove a background task action.
     * 
     * @param action
     *            The task action which should be removed.
     */
    public void removeAction(DiBackgroundAction action) throws DiException;

    /**
     * Remove all background task actions.
     */
    public void removeAllActions() throws DiException;

    /**
     * Get all background task actions.
     * 
     * @return The actions which are added to the task.
     */
    public DiBackgroundAction[] getAllActions();

    /**
     * Get all background task actions of the selected type.
     * 
     * @return The actions of the given type which are added to the task.
     */
    public DiBackgroundAction[] getActionsOfType(DiBackgroundActionTypeEnum type);
}
