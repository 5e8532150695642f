/*
 * Walks every entity from Entity.getAll and every field EntityFields gives for it, and checks each
 * against the live schema through JDBC DatabaseMetaData. A field that refers to another entity
 * must resolve to it. A field that maps a column must find that column in its table. Each entity
 * must have an identifier field unless it is a ManyToManyRelationship.
 */
package com.calvodex.sdpod.v3api.entity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.TestHome;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Every field the API metadata maps lives in the schema, and every referred entity is
 * defined, so the handlers can read and write what the metadata names.
 */
public class EntityMetadataTest
{
    @BeforeClass
    public static void home() throws Exception
    {
        TestHome.setUp();
    }

    @Test
    public void everyMappedColumnExistsAndEveryReferenceResolves() throws Exception
    {
        try (Connection conn = TestHome.connection())
        {
            for (Entity entity : Entity.getAll())
            {
                for (Field field : EntityFields.getFields(entity))
                {
                    if (field.getRefEntityName() != null)
                    {
                        // The message is entity + "." + field, so a failure names the field whose
                        // reference did not resolve.
                        assertNotNull(entity + "." + field, field.getRefEntity());
                    }
                    if (field.getColumnName() == null)
                    {
                        // Fields without a column have nothing to look up in the schema; only
                        // their reference, if any, is checked above.
                        continue;
                    }
                    // Table and column names are lower-cased before the lookup, and getColumns
                    // matches them in the case given.
                    try (ResultSet rs = conn.getMetaData().getColumns(null, null, field.getTableName().toLowerCase(), field.getColumnName().toLowerCase()))
                    {
                        assertTrue(entity + "." + field, rs.next());
                    }
                }
                // A many-to-many relationship may lack an identifier field; every other entity
                // must have one.
                assertTrue(entity.getName(), entity instanceof ManyToManyRelationship || EntityFields.getIdentifierField(entity) != null);
            }
        }
    }
}
