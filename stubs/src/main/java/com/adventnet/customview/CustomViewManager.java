// Stand-in for the maker's framework class of the same name (not available); written from the callers.
package com.adventnet.customview;

import com.adventnet.customview.table.TableModelCoreServiceProvider;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Fetches custom views through the table model service provider. The program's own provider
 * (com.adventnet.customview.table.SDTableModelCoreServiceProvider) is used when it is on the
 * class path, the plain one otherwise.
 */
public class CustomViewManager
{
    private static final Logger LOGGER = Logger.getLogger(CustomViewManager.class.getName());
    private static final String PROVIDER = "com.adventnet.customview.table.SDTableModelCoreServiceProvider"; //No I18N

    private final TableModelCoreServiceProvider provider;

    public CustomViewManager()
    {
        TableModelCoreServiceProvider found;
        try
        {
            found = (TableModelCoreServiceProvider) Class.forName(PROVIDER).getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException e)
        {
            LOGGER.log(Level.INFO, "{0} not found, using the plain provider", PROVIDER); //No I18N
            found = new TableModelCoreServiceProvider();
        }
        provider = found;
    }

    public ViewData getData(CustomViewRequest request)
    {
        return new ViewData(provider.getModelData(request));
    }
}
