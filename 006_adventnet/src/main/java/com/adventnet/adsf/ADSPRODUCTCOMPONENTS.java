package com.adventnet.adsf;

/**
 * TABLE CONTAINS THE LIST OF PRODUCT COMPONENTS AND THEIR LINKING WITH OTHER COMPONENTS.
 */
public final class ADSPRODUCTCOMPONENTS 
{
	private ADSPRODUCTCOMPONENTS()
	{
	}
	public static final String TABLE="ADSProductComponents";

	/*
	*COMPONENT_ID :Sequence generated ID which will be used to identify the component across the server.Primary key
	*COMPONENT_ID :COMPONENTID
	**/
	public static final String COMPONENT_ID="COMPONENT_ID" ;
	public static final int COMPONENT_ID_IDX=1;

	/*
	*PRODUCT_ID :PRODUCTID
	*PRODUCT_ID :PRODUCTID
	**/
	public static final String PRODUCT_ID="PRODUCT_ID" ;
	public static final int PRODUCT_ID_IDX=2;

	/*
	*NAME :NAME
	*NAME :NAME
	**/
	public static final String NAME="NAME" ;
	public static final int NAME_IDX=3;

	/*
	*DISPLAY_NAME :displayName
	*DISPLAY_NAME :displayName
	**/
	public static final String DISPLAY_NAME="DISPLAY_NAME" ;
	public static final int DISPLAY_NAME_IDX=4;

	/*
	*CHILD_COMPONENT_ID :ID of the mapped child component
	*CHILD_COMPONENT_ID :CHILDCOMPONENTID
	**/
	public static final String CHILD_COMPONENT_ID="CHILD_COMPONENT_ID" ;
	/**
	 * CHILD_COMPONENT_ID holds another component's ID, so components are linked to each other
	 * within this same table.
	 */
	public static final int CHILD_COMPONENT_ID_IDX=5;

	/*
	*STATUS :STATUS of the component. This can be retrieved from cache as it will be cached.
	*STATUS :STATUS
	**/
	public static final String STATUS="STATUS" ;
	public static final int STATUS_IDX=6;

	/*
	*IS_PARENT_COMPONENT :Is this a parent component
	*IS_PARENT_COMPONENT :ISPARENTCOMPONENT
	**/
	public static final String IS_PARENT_COMPONENT="IS_PARENT_COMPONENT" ;
	/**
	 * Together with CHILD_COMPONENT_ID this flag lets a row act as either end of a parent-child
	 * link between components.
	 */
	public static final int IS_PARENT_COMPONENT_IDX=7;

	/*
	*TYPE :Field to distinguish between different types of components
	*TYPE :TYPE
	**/
	public static final String TYPE="TYPE" ;
	public static final int TYPE_IDX=8;

}
