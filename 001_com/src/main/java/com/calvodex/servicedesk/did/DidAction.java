/*
 * Struts action that writes the DID as the response body. The form's getDidval runs
 * DIDUtil.loadDID before reading the cache, so each request also loads the DID when it is missing.
 */
package com.calvodex.servicedesk.did;

import java.io.PrintWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DidAction extends Action {
    
    private static Logger logger = Logger.getLogger(DidAction.class.getName());
    
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)throws Exception
    {
        try{
            DidActionForm newform = (DidActionForm)form;
            response.setContentType("text/text;charset=utf-8");
            response.setHeader("cache-control", "no-cache");
            PrintWriter out = response.getWriter();
            // A null DID is printed as the text "null".
            out.println(newform.getDidval());
            out.flush();
            // Returning null tells Struts the response is already written, so no forward is
            // followed.
            return null;
        }
        catch(Exception e){
                logger.log(Level.SEVERE,"Exception while trying to read DID from cache {0}",e);
        }
        return null;
    }
}
