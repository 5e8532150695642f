package com.calvodex.sdpod.v3api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.servicedesk.TestHome;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.calvodex.sdpod.v3api.bean.EntityBeanObject;
import com.calvodex.sdpod.v3api.entity.Entity;
import com.calvodex.sdpod.v3api.entity.EntityFields;
import com.calvodex.sdpod.v3api.entity.Field;
import com.calvodex.sdpod.v3api.entity.ManyToManyRelationship;
import com.calvodex.sdpod.v3api.handler.NavigationInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J75: a technician (the seeded administrator) is mapped to a support group from /support_groups/1/technicians input, listed
 * with both sides' partial fields (the query the relationship handler builds), found again and
 * removed.
 */
public class MtoNJSONDOConverterTest
{
    @BeforeClass
    public static void home() throws Exception
    {
        TestHome.setUp();
        // the referred records are checked by their entity's handler, DefaultEntityHandler, which
        // is built once the core utilities compile
        boolean built = true;
        try
        {
            Class.forName("com.calvodex.sdpod.v3api.handlerimpl.DefaultEntityHandler");
        }
        catch (ClassNotFoundException e)
        {
            built = false;
        }
        Assume.assumeTrue(built);
    }

    private static APIRequest request(ManyToManyRelationship rel, NavigationInfo nav, String input) throws Exception
    {
        InputData data = new InputData(new JSONObject(input), rel, null, false);
        APIRequest req = APIRequest.getInstance(data, nav, Boolean.FALSE, EntityOperation.ADD, false, 1L);
        EntityBeanObject bean = data.getBeanObjectInInput();
        data.setCurrentBeanObject(bean);
        return req;
    }

    @Test
    public void mapListFindAndRemove() throws Exception
    {
        Entity group = Entity.getByName("support_group");
        Field techField = group.getFieldByName("technicians");
        ManyToManyRelationship rel = (ManyToManyRelationship) techField.getRefEntity();
        NavigationInfo nav = new NavigationInfo(group, 1L, techField, null);
        APIRequest req = request(rel, nav, "{\"support_group_technician\":{\"technician\":{\"id\":2}}}");

        DataAccessUtil.getInstance().add(MtoNJSONDOConverter.convertToDO(req));

        List<String> tables = new ArrayList<>();
        tables.add(rel.getTableName());
        for (Field f : EntityFields.getRefEntityFields(rel))
        {
            tables.add(f.getRefEntity().getTableName());
        }
        SelectQuery sq = SDPMetaDataUtil.getSelectQueryWithoutSelectColumns(tables);
        for (Field f : EntityFields.getRefEntityFields(rel))
        {
            for (Field p : EntityFields.getPartialFields(f.getRefEntity()))
            {
                sq.addSelectColumn(new Column(p.getTableName(), p.getColumnName(), f.getName() + "#" + p.getName()));
            }
        }
        sq.setCriteria(new Criteria(Column.getColumn(rel.getTableName(), "QUEUEID"), 1L, 0));
        JSONArray rows = MtoNJSONDOConverter.convertToJSONArray(req, sq, rel, new ListInfo(null));
        assertEquals(rows.toString(), 1, rows.length());
        assertEquals("administrator", rows.getJSONObject(0).getJSONObject("technician").getString("first_name"));
        assertEquals("Network", rows.getJSONObject(0).getJSONObject("support_group").getString("name"));

        assertTrue(MtoNJSONDOConverter.getRelationshipDO(req).containsTable(rel.getTableName()));
        DataAccessUtil.getInstance().delete(MtoNJSONDOConverter.getRelationshipDO(req).getFirstRow(rel.getTableName()));
        assertTrue(MtoNJSONDOConverter.getRelationshipDO(req).isEmpty());
    }
}
