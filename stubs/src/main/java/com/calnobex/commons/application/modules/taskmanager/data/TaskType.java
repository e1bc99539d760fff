// Stand-in for the maker's task manager: the kind of a task.
package com.calnobex.commons.application.modules.taskmanager.data;

public interface TaskType {
}
