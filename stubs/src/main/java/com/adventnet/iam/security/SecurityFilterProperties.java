// Stand-in for the maker's framework class (not available): the security rules of one web context,
// read from the rules files named in the SecurityFilter's "security-files" init parameter.
package com.adventnet.iam.security;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SecurityFilterProperties
{
    private static final Map<String, SecurityFilterProperties> CONTEXTS = new ConcurrentHashMap<String, SecurityFilterProperties>();

    private final Map<String, URLRule> urlRules = new LinkedHashMap<String, URLRule>();
    private final Map<String, String> regexes = new ConcurrentHashMap<String, String>();
    private final Properties contentTypes = new Properties();
    private final List<ResponseHeaderRule> headerRules = new ArrayList<ResponseHeaderRule>();
    private DefaultSecurityProvider securityProvider = new DefaultSecurityProvider();

    public static SecurityFilterProperties getInstance(String contextName)
    {
        return CONTEXTS.computeIfAbsent(contextName, k -> new SecurityFilterProperties());
    }

    public static SecurityFilterProperties getInstance(HttpServletRequest request)
    {
        return getInstance(contextName(request.getContextPath()));
    }

    static String contextName(String contextPath)
    {
        return contextPath == null || contextPath.isEmpty() ? "ROOT" : contextPath.substring(1);
    }

    /** Reads one rules file: regexes, content-types, response-headers and urls with their params. */
    void load(InputStream in) throws Exception
    {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        NodeList list = root.getElementsByTagName("regex");
        for (int i = 0; i < list.getLength(); i++) {
            Element e = (Element) list.item(i);
            regexes.put(e.getAttribute("name"), e.getAttribute("value"));
        }
        list = root.getElementsByTagName("content-type");
        for (int i = 0; i < list.getLength(); i++) {
            Element e = (Element) list.item(i);
            contentTypes.put(e.getAttribute("name"), e.getAttribute("value"));
        }
        list = root.getElementsByTagName("header");
        for (int i = 0; i < list.getLength(); i++) {
            Element e = (Element) list.item(i);
            headerRules.add(new ResponseHeaderRule(e.getAttribute("name"), e.getAttribute("value")));
        }
        list = root.getElementsByTagName("url");
        for (int i = 0; i < list.getLength(); i++) {
            Element e = (Element) list.item(i);
            String path = e.getAttribute("path");
            urlRules.computeIfAbsent(path, URLRule::new).addActionRule(new ActionRule(e), ParameterRule.attr(e, "operation-param", null));
        }
    }

    void setSecurityProvider(DefaultSecurityProvider provider) { this.securityProvider = provider; }

    DefaultSecurityProvider getSecurityProvider() { return securityProvider; }

    String getRegex(String name) { return regexes.get(name); }

    /** The rule whose path equals the uri, else the first whose path, read as a regex, matches it. */
    public URLRule getURLRule(String uri)
    {
        URLRule rule = urlRules.get(uri);
        if (rule == null) {
            for (URLRule r : urlRules.values()) {
                if (uri.matches(r.getPath())) {
                    return r;
                }
            }
        }
        return rule;
    }

    public Object getContentTypes(String name) { return contentTypes.get(name); }

    public void addContentTypes(Properties types) { contentTypes.putAll(types); }

    public List<ResponseHeaderRule> getDefaultResponseHeaderRules() { return headerRules; }
}
