// Stand-in for the maker's framework class of the same name (not available); written from the callers.
package com.adventnet.client.view.web;

import java.util.HashMap;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;

/**
 * One rendering of a view for a request: its unique id, the view's model and the state
 * parameters (page start "_FI", page length "_PL", sort "_SB"/"_SO", ...) that the list code
 * sets and reads back.
 */
public class ViewContext
{
    private final String uniqueId;
    private final HttpServletRequest request;
    private final ViewModel model;
    private final Map<String, Object> state = new HashMap<String, Object>();

    private ViewContext(String uniqueId, String viewName, HttpServletRequest request)
    {
        this.uniqueId = uniqueId;
        this.request = request;
        this.model = new ViewModel(viewName);
    }

    public static ViewContext getViewContext(String uniqueId, String viewName, HttpServletRequest request)
    {
        return new ViewContext(uniqueId, viewName, request);
    }

    public String getUniqueId()
    {
        return uniqueId;
    }

    public HttpServletRequest getRequest()
    {
        return request;
    }

    public ViewModel getModel()
    {
        return model;
    }

    public Object getStateParameter(String name)
    {
        return state.get(name);
    }

    public void setStateParameter(String name, Object value)
    {
        state.put(name, value);
    }

    /**
     * Sets the parameter and also keeps it as a request attribute for the rest of the request.
     */
    public void updateStateParameter(String name, String value)
    {
        state.put(name, value);
        request.setAttribute(uniqueId + "_" + name, value);
    }

    public String toString()
    {
        return uniqueId;
    }
}
