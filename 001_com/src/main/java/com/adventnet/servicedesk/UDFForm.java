/*
 * Holds the values of user-defined fields for a Struts form, keeping every value as a String with
 * no parsing or checking, plus two HashMaps that callers read and replace as whole objects.
 * Struts, or any code using JavaBeans reflection, reaches each value only through its getX/setX
 * pair, so the property name a page or request parameter must use comes from the accessor name,
 * not the field name. The values sit in numbered series: udfName and assetudfName with 44 slots
 * each, UDF_CHAR, UDF_LONG, UDF_DOUBLE, UDF_DATE and UDF_COST, and GUDF_CHAR, GUDF_LONG,
 * GUDF_DOUBLE and GUDF_DATE. Every getter and setter touches only its own field, and no call order
 * is required. The clone method gives a shallow copy that shares both maps with the original.
 */
package com.adventnet.servicedesk;

import java.util.HashMap;

import org.apache.struts.action.ActionForm;

/**
 * Extending ActionForm lets Struts populate the bean through its public setters. Implementing
 * Cloneable is what lets Object.clone, reached through super.clone below, copy the instance
 * instead of throwing CloneNotSupportedException. Neither reset nor validate is overridden, so
 * ActionForm's defaults apply, and each field keeps whatever was last set until a setter or a new
 * instance replaces it.
 */
public class UDFForm extends ActionForm implements Cloneable
{

    /**
     * Starts as an empty raw HashMap, so its getter returns null only after setWorkOrderUDFMap has
     * been given null. No key or value types are declared, so whatever a caller puts in comes back
     * as Object and must be cast by the reader.
     */
    private HashMap workOrderUDFMap = new HashMap();
    /**
     * Returns the live map, not a copy. Entries a caller adds or removes change this form's state
     * directly, and after clone the same change also shows in the copy.
     */
    public HashMap getWorkOrderUDFMap(){
		return workOrderUDFMap;
	}
	/**
	 * Replaces the held reference with the caller's map, so later changes the caller makes to that
	 * map are seen here. The old map's entries are dropped, not merged, and passing null makes the
	 * getter return null.
	 */
	public void setWorkOrderUDFMap(HashMap workOrderUDFMap){
		this.workOrderUDFMap=workOrderUDFMap;
	}
   /**
    * Follows the same rules as workOrderUDFMap: empty at construction, handed out and taken in by
    * reference, and shared with any clone. Which of the two maps a caller uses is up to the
    * caller; nothing in this class links them.
    */
   private HashMap udfMap = new HashMap();
    /**
     * Callers that iterate this map while another caller replaces it through setUdfMap keep
     * iterating the old object.
     */
    public HashMap getUdfMap(){
		return udfMap;
	}
	/**
	 * Storing a caller-built map avoids copying, but it also means the form and the caller own the
	 * same object from then on.
	 */
	public void setUdfMap(HashMap udfMap){
		this.udfMap=udfMap;
	}
    /**
     * The udfName series runs from 1 to 44, each slot starting as null and changing only through
     * its setter. getUdfName1 yields the JavaBeans property udfName1, the same spelling as the
     * field, so a request parameter or page reference named udfName1 binds here.
     */
    private String udfName1 = null;
    
	/**
	 * Returns null until setUdfName1 has run, so page code that prints the value must handle null.
	 * Whatever String the setter stored comes back unchanged.
	 */
	public String getUdfName1(){
		return udfName1;
	}
	/**
	 * Stores the value exactly as given, with no trimming, length limit or conversion. Passing
	 * null clears the slot back to its initial state.
	 */
	public void setUdfName1(String udfName1){
		this.udfName1 = udfName1;
	}
    private String udfName2 = null;
    
	public String getUdfName2(){
		return udfName2;
	}
	public void setUdfName2(String udfName2){
		this.udfName2 = udfName2;
	}
    private String udfName3 = null;
    
	public String getUdfName3(){
		return udfName3;
	}
	public void setUdfName3(String udfName3){
		this.udfName3 = udfName3;
	}
    private String udfName4 = null;
    
	public String getUdfName4(){
		return udfName4;
	}
	public void setUdfName4(String udfName4){
		this.udfName4 = udfName4;
	}
    private String udfName5 = null;
    
	public String getUdfName5(){
		return udfName5;
	}
	public void setUdfName5(String udfName5){
		this.udfName5 = udfName5;
	}
    private String udfName6 = null;
    
	public String getUdfName6(){
		return udfName6;
	}
	public void setUdfName6(String udfName6){
		this.udfName6 = udfName6;
	}
    private String udfName7 = null;
    
	public String getUdfName7(){
		return udfName7;
	}
	public void setUdfName7(String udfName7){
		this.udfName7 = udfName7;
	}
    private String udfName8 = null;
    
	public String getUdfName8(){
		return udfName8;
	}
	public void setUdfName8(String udfName8){
		this.udfName8 = udfName8;
	}
    private String udfName9 = null;
    
	public String getUdfName9(){
		return udfName9;
	}
	public void setUdfName9(String udfName9){
		this.udfName9 = udfName9;
	}
    private String udfName10 = null;
    
	public String getUdfName10(){
		return udfName10;
	}
	public void setUdfName10(String udfName10){
		this.udfName10 = udfName10;
	}
    private String udfName11 = null;
    
	public String getUdfName11(){
		return udfName11;
	}
	public void setUdfName11(String udfName11){
		this.udfName11 = udfName11;
	}
    private String udfName12 = null;
    
	public String getUdfName12(){
		return udfName12;
	}
	public void setUdfName12(String udfName12){
		this.udfName12 = udfName12;
	}
    private String udfName13 = null;
    
	public String getUdfName13(){
		return udfName13;
	}
	public void setUdfName13(String udfName13){
		this.udfName13 = udfName13;
	}
    private String udfName14 = null;
    
	public String getUdfName14(){
		return udfName14;
	}
	public void setUdfName14(String udfName14){
		this.udfName14 = udfName14;
	}
    private String udfName15 = null;
    
	public String getUdfName15(){
		return udfName15;
	}
	public void setUdfName15(String udfName15){
		this.udfName15 = udfName15;
	}
    private String udfName16 = null;
    
	public String getUdfName16(){
		return udfName16;
	}
	public void setUdfName16(String udfName16){
		this.udfName16 = udfName16;
	}
    private String udfName17 = null;
    
	public String getUdfName17(){
		return udfName17;
	}
	public void setUdfName17(String udfName17){
		this.udfName17 = udfName17;
	}
    private String udfName18 = null;
    
	public String getUdfName18(){
		return udfName18;
	}
	public void setUdfName18(String udfName18){
		this.udfName18 = udfName18;
	}
    private String udfName19 = null;
    
	public String getUdfName19(){
		return udfName19;
	}
	public void setUdfName19(String udfName19){
		this.udfName19 = udfName19;
	}
    /**
     * Slots are independent of one another. No count of used slots is kept, and nothing checks
     * that a lower-numbered slot is filled before a higher one.
     */
    private String udfName20 = null;
    
	public String getUdfName20(){
		return udfName20;
	}
	public void setUdfName20(String udfName20){
		this.udfName20 = udfName20;
	}
    private String udfName21 = null;
    
	public String getUdfName21(){
		return udfName21;
	}
	public void setUdfName21(String udfName21){
		this.udfName21 = udfName21;
	}
    private String udfName22 = null;
    
	public String getUdfName22(){
		return udfName22;
	}
	public void setUdfName22(String udfName22){
		this.udfName22 = udfName22;
	}
    private String udfName23 = null;
    
	public String getUdfName23(){
		return udfName23;
	}
	public void setUdfName23(String udfName23){
		this.udfName23 = udfName23;
	}
    /**
     * The setter keeps the very String object passed in. Because Strings are immutable, the caller
     * cannot later change the stored text through that object.
     */
    private String udfName24 = null;
    
	public String getUdfName24(){
		return udfName24;
	}
	public void setUdfName24(String udfName24){
		this.udfName24 = udfName24;
	}
    private String udfName25 = null;
    
	public String getUdfName25(){
		return udfName25;
	}
	public void setUdfName25(String udfName25){
		this.udfName25 = udfName25;
	}
    private String udfName26 = null;
    
	public String getUdfName26(){
		return udfName26;
	}
	public void setUdfName26(String udfName26){
		this.udfName26 = udfName26;
	}
    private String udfName27 = null;
    
	public String getUdfName27(){
		return udfName27;
	}
	public void setUdfName27(String udfName27){
		this.udfName27 = udfName27;
	}
    private String udfName28 = null;
    
	public String getUdfName28(){
		return udfName28;
	}
	public void setUdfName28(String udfName28){
		this.udfName28 = udfName28;
	}
    private String udfName29 = null;
    
	public String getUdfName29(){
		return udfName29;
	}
	public void setUdfName29(String udfName29){
		this.udfName29 = udfName29;
	}
    private String udfName30 = null;
    
	public String getUdfName30(){
		return udfName30;
	}
	public void setUdfName30(String udfName30){
		this.udfName30 = udfName30;
	}
    private String udfName31 = null;
    
	public String getUdfName31(){
		return udfName31;
	}
	public void setUdfName31(String udfName31){
		this.udfName31 = udfName31;
	}
    private String udfName32 = null;
    
	public String getUdfName32(){
		return udfName32;
	}
	public void setUdfName32(String udfName32){
		this.udfName32 = udfName32;
	}
    private String udfName33 = null;
    
	public String getUdfName33(){
		return udfName33;
	}
	public void setUdfName33(String udfName33){
		this.udfName33 = udfName33;
	}
    private String udfName34 = null;
    
	public String getUdfName34(){
		return udfName34;
	}
	public void setUdfName34(String udfName34){
		this.udfName34 = udfName34;
	}
    private String udfName35 = null;
    
	public String getUdfName35(){
		return udfName35;
	}
	public void setUdfName35(String udfName35){
		this.udfName35 = udfName35;
	}
    private String udfName36 = null;
    
	public String getUdfName36(){
		return udfName36;
	}
	public void setUdfName36(String udfName36){
		this.udfName36 = udfName36;
	}
    private String udfName37 = null;
    
	public String getUdfName37(){
		return udfName37;
	}
	public void setUdfName37(String udfName37){
		this.udfName37 = udfName37;
	}
    private String udfName38 = null;
    
	public String getUdfName38(){
		return udfName38;
	}
	public void setUdfName38(String udfName38){
		this.udfName38 = udfName38;
	}
    private String udfName39 = null;
    
	public String getUdfName39(){
		return udfName39;
	}
	public void setUdfName39(String udfName39){
		this.udfName39 = udfName39;
	}
    private String udfName40 = null;
    
	public String getUdfName40(){
		return udfName40;
	}
	public void setUdfName40(String udfName40){
		this.udfName40 = udfName40;
	}
    private String udfName41 = null;
    
	public String getUdfName41(){
		return udfName41;
	}
	public void setUdfName41(String udfName41){
		this.udfName41 = udfName41;
	}
    private String udfName42 = null;
    
	public String getUdfName42(){
		return udfName42;
	}
	public void setUdfName42(String udfName42){
		this.udfName42 = udfName42;
	}
    private String udfName43 = null;
    
	public String getUdfName43(){
		return udfName43;
	}
	public void setUdfName43(String udfName43){
		this.udfName43 = udfName43;
	}
    /**
     * Last slot of the udfName series. A 45th slot needs its own field plus a getter and setter,
     * since reflection finds properties only through accessor names and nothing here maps an index
     * to a field.
     */
    private String udfName44 = null;
    
	public String getUdfName44(){
		return udfName44;
	}
	public void setUdfName44(String udfName44){
		this.udfName44 = udfName44;
	}
    
    
    
    /**
     * The assetudfName series also has 44 slots, but in separate fields, so setting udfName1
     * leaves assetudfName1 untouched. getAssetudfName1 decapitalizes to the property
     * assetudfName1, which matches the field name.
     */
    private String assetudfName1 = null;
    
    /**
     * Returns null until the matching setter has run.
     */
    public String getAssetudfName1(){
        return assetudfName1;
    }
    /**
     * No check ties this value to udfName1 or to any other slot. Each assignment is independent.
     */
    public void setAssetudfName1(String assetudfName1){
        this.assetudfName1 = assetudfName1;
    }
    private String assetudfName2 = null;
    
    public String getAssetudfName2(){
        return assetudfName2;
    }
    public void setAssetudfName2(String assetudfName2){
        this.assetudfName2 = assetudfName2;
    }
    private String assetudfName3 = null;
    
    public String getAssetudfName3(){
        return assetudfName3;
    }
    public void setAssetudfName3(String assetudfName3){
        this.assetudfName3 = assetudfName3;
    }
    private String assetudfName4 = null;
    
    public String getAssetudfName4(){
        return assetudfName4;
    }
    public void setAssetudfName4(String assetudfName4){
        this.assetudfName4 = assetudfName4;
    }
    private String assetudfName5 = null;
    
    public String getAssetudfName5(){
        return assetudfName5;
    }
    public void setAssetudfName5(String assetudfName5){
        this.assetudfName5 = assetudfName5;
    }
    private String assetudfName6 = null;
    
    public String getAssetudfName6(){
        return assetudfName6;
    }
    public void setAssetudfName6(String assetudfName6){
        this.assetudfName6 = assetudfName6;
    }
    private String assetudfName7 = null;
    
    public String getAssetudfName7(){
        return assetudfName7;
    }
    public void setAssetudfName7(String assetudfName7){
        this.assetudfName7 = assetudfName7;
    }
    private String assetudfName8 = null;
    
    public String getAssetudfName8(){
        return assetudfName8;
    }
    public void setAssetudfName8(String assetudfName8){
        this.assetudfName8 = assetudfName8;
    }
    private String assetudfName9 = null;
    
    public String getAssetudfName9(){
        return assetudfName9;
    }
    public void setAssetudfName9(String assetudfName9){
        this.assetudfName9 = assetudfName9;
    }
    private String assetudfName10 = null;
    
    public String getAssetudfName10(){
        return assetudfName10;
    }
    public void setAssetudfName10(String assetudfName10){
        this.assetudfName10 = assetudfName10;
    }
    private String assetudfName11 = null;
    
    public String getAssetudfName11(){
        return assetudfName11;
    }
    public void setAssetudfName11(String assetudfName11){
        this.assetudfName11 = assetudfName11;
    }
    private String assetudfName12 = null;
    
    public String getAssetudfName12(){
        return assetudfName12;
    }
    public void setAssetudfName12(String assetudfName12){
        this.assetudfName12 = assetudfName12;
    }
    private String assetudfName13 = null;
    
    public String getAssetudfName13(){
        return assetudfName13;
    }
    public void setAssetudfName13(String assetudfName13){
        this.assetudfName13 = assetudfName13;
    }
    private String assetudfName14 = null;
    
    public String getAssetudfName14(){
        return assetudfName14;
    }
    public void setAssetudfName14(String assetudfName14){
        this.assetudfName14 = assetudfName14;
    }
    private String assetudfName15 = null;
    
    public String getAssetudfName15(){
        return assetudfName15;
    }
    public void setAssetudfName15(String assetudfName15){
        this.assetudfName15 = assetudfName15;
    }
    private String assetudfName16 = null;
    
    public String getAssetudfName16(){
        return assetudfName16;
    }
    public void setAssetudfName16(String assetudfName16){
        this.assetudfName16 = assetudfName16;
    }
    private String assetudfName17 = null;
    
    public String getAssetudfName17(){
        return assetudfName17;
    }
    public void setAssetudfName17(String assetudfName17){
        this.assetudfName17 = assetudfName17;
    }
    private String assetudfName18 = null;
    
    public String getAssetudfName18(){
        return assetudfName18;
    }
    public void setAssetudfName18(String assetudfName18){
        this.assetudfName18 = assetudfName18;
    }
    private String assetudfName19 = null;
    
    public String getAssetudfName19(){
        return assetudfName19;
    }
    public void setAssetudfName19(String assetudfName19){
        this.assetudfName19 = assetudfName19;
    }
    private String assetudfName20 = null;
    
    public String getAssetudfName20(){
        return assetudfName20;
    }
    public void setAssetudfName20(String assetudfName20){
        this.assetudfName20 = assetudfName20;
    }
    private String assetudfName21 = null;
    
    public String getAssetudfName21(){
        return assetudfName21;
    }
    public void setAssetudfName21(String assetudfName21){
        this.assetudfName21 = assetudfName21;
    }
    /**
     * No field is volatile and no method synchronizes. An instance used by several threads at once
     * gets no ordering guarantee from this class between one thread's setter and another thread's
     * getter.
     */
    private String assetudfName22 = null;
    
    public String getAssetudfName22(){
        return assetudfName22;
    }
    public void setAssetudfName22(String assetudfName22){
        this.assetudfName22 = assetudfName22;
    }
    private String assetudfName23 = null;
    
    public String getAssetudfName23(){
        return assetudfName23;
    }
    public void setAssetudfName23(String assetudfName23){
        this.assetudfName23 = assetudfName23;
    }
    private String assetudfName24 = null;
    
    public String getAssetudfName24(){
        return assetudfName24;
    }
    public void setAssetudfName24(String assetudfName24){
        this.assetudfName24 = assetudfName24;
    }
    private String assetudfName25 = null;
    
    public String getAssetudfName25(){
        return assetudfName25;
    }
    public void setAssetudfName25(String assetudfName25){
        this.assetudfName25 = assetudfName25;
    }
    private String assetudfName26 = null;
    
    public String getAssetudfName26(){
        return assetudfName26;
    }
    public void setAssetudfName26(String assetudfName26){
        this.assetudfName26 = assetudfName26;
    }
    private String assetudfName27 = null;
    
    public String getAssetudfName27(){
        return assetudfName27;
    }
    public void setAssetudfName27(String assetudfName27){
        this.assetudfName27 = assetudfName27;
    }
    private String assetudfName28 = null;
    
    public String getAssetudfName28(){
        return assetudfName28;
    }
    public void setAssetudfName28(String assetudfName28){
        this.assetudfName28 = assetudfName28;
    }
    private String assetudfName29 = null;
    
    public String getAssetudfName29(){
        return assetudfName29;
    }
    public void setAssetudfName29(String assetudfName29){
        this.assetudfName29 = assetudfName29;
    }
    private String assetudfName30 = null;
    
    public String getAssetudfName30(){
        return assetudfName30;
    }
    public void setAssetudfName30(String assetudfName30){
        this.assetudfName30 = assetudfName30;
    }
    private String assetudfName31 = null;
    
    public String getAssetudfName31(){
        return assetudfName31;
    }
    public void setAssetudfName31(String assetudfName31){
        this.assetudfName31 = assetudfName31;
    }
    private String assetudfName32 = null;
    
    public String getAssetudfName32(){
        return assetudfName32;
    }
    public void setAssetudfName32(String assetudfName32){
        this.assetudfName32 = assetudfName32;
    }
    private String assetudfName33 = null;
    
    public String getAssetudfName33(){
        return assetudfName33;
    }
    public void setAssetudfName33(String assetudfName33){
        this.assetudfName33 = assetudfName33;
    }
    private String assetudfName34 = null;
    
    public String getAssetudfName34(){
        return assetudfName34;
    }
    public void setAssetudfName34(String assetudfName34){
        this.assetudfName34 = assetudfName34;
    }
    private String assetudfName35 = null;
    
    public String getAssetudfName35(){
        return assetudfName35;
    }
    public void setAssetudfName35(String assetudfName35){
        this.assetudfName35 = assetudfName35;
    }
    private String assetudfName36 = null;
    
    public String getAssetudfName36(){
        return assetudfName36;
    }
    public void setAssetudfName36(String assetudfName36){
        this.assetudfName36 = assetudfName36;
    }
    private String assetudfName37 = null;
    
    public String getAssetudfName37(){
        return assetudfName37;
    }
    public void setAssetudfName37(String assetudfName37){
        this.assetudfName37 = assetudfName37;
    }
    private String assetudfName38 = null;
    
    public String getAssetudfName38(){
        return assetudfName38;
    }
    public void setAssetudfName38(String assetudfName38){
        this.assetudfName38 = assetudfName38;
    }
    private String assetudfName39 = null;
    
    public String getAssetudfName39(){
        return assetudfName39;
    }
    public void setAssetudfName39(String assetudfName39){
        this.assetudfName39 = assetudfName39;
    }
    private String assetudfName40 = null;
    
    public String getAssetudfName40(){
        return assetudfName40;
    }
    public void setAssetudfName40(String assetudfName40){
        this.assetudfName40 = assetudfName40;
    }
    private String assetudfName41 = null;
    
    public String getAssetudfName41(){
        return assetudfName41;
    }
    public void setAssetudfName41(String assetudfName41){
        this.assetudfName41 = assetudfName41;
    }
    private String assetudfName42 = null;
    
    public String getAssetudfName42(){
        return assetudfName42;
    }
    public void setAssetudfName42(String assetudfName42){
        this.assetudfName42 = assetudfName42;
    }
    private String assetudfName43 = null;
    
    public String getAssetudfName43(){
        return assetudfName43;
    }
    public void setAssetudfName43(String assetudfName43){
        this.assetudfName43 = assetudfName43;
    }
    /**
     * Last slot of the assetudfName series; slot numbers above 44 have no accessor to bind to.
     */
    private String assetudfName44 = null;
    
    public String getAssetudfName44(){
        return assetudfName44;
    }
    public void setAssetudfName44(String assetudfName44){
        this.assetudfName44 = assetudfName44;
    }
    
    
	  
	  /**
	   * Opens the UDF_CHAR series, 1 to 24. Because the accessor name after get/set starts with
	   * two capital letters, JavaBeans keeps it as written, so the bean property is UDF_CHAR1 in
	   * upper case, not udf_char1. A request parameter or page reference must use the upper-case
	   * form to reach this field.
	   */
	  private String udf_char1 = null;
    /**
     * Setter method for udf_char1
     */
    public void setUDF_CHAR1(String udf_char1){
        // Stores the raw text as passed in; no length or character rules are applied here.
        this.udf_char1 = udf_char1;
    }
	/**
     * Getter method for UDF_CHAR1
     */
     public String getUDF_CHAR1(){
        // Returns the stored String, or null if the setter has never run or was given null.
        return udf_char1;
        }
	private String udf_char2 = null;
    /**
     * Setter method for udf_char2
     */
    public void setUDF_CHAR2(String udf_char2){
        this.udf_char2 = udf_char2;
    }
	/**
     * Getter method for UDF_CHAR2
     */
     public String getUDF_CHAR2(){
        return udf_char2;
        }
	private String udf_char3 = null;
    /**
     * Setter method for udf_char3
     */
    public void setUDF_CHAR3(String udf_char3){
        this.udf_char3 = udf_char3;
    }
	/**
     * Getter method for UDF_CHAR3
     */
     public String getUDF_CHAR3(){
        return udf_char3;
        }
	private String udf_char4 = null;
    /**
     * Setter method for udf_char4
     */
    public void setUDF_CHAR4(String udf_char4){
        this.udf_char4 = udf_char4;
    }
	/**
     * Getter method for UDF_CHAR4
     */
     public String getUDF_CHAR4(){
        return udf_char4;
        }
	private String udf_char5 = null;
    /**
     * Setter method for udf_char5
     */
    public void setUDF_CHAR5(String udf_char5){
        this.udf_char5 = udf_char5;
    }
	/**
     * Getter method for UDF_CHAR5
     */
     public String getUDF_CHAR5(){
        return udf_char5;
        }
	private String udf_char6 = null;
    /**
     * Setter method for udf_char6
     */
    public void setUDF_CHAR6(String udf_char6){
        this.udf_char6 = udf_char6;
    }
	/**
     * Getter method for UDF_CHAR6
     */
     public String getUDF_CHAR6(){
        return udf_char6;
        }
	private String udf_char7 = null;
    /**
     * Setter method for udf_char7
     */
    public void setUDF_CHAR7(String udf_char7){
        this.udf_char7 = udf_char7;
    }
	/**
     * Getter method for UDF_CHAR7
     */
     public String getUDF_CHAR7(){
        return udf_char7;
        }
	private String udf_char8 = null;
    /**
     * Setter method for udf_char8
     */
    public void setUDF_CHAR8(String udf_char8){
        this.udf_char8 = udf_char8;
    }
	/**
     * Getter method for UDF_CHAR8
     */
     public String getUDF_CHAR8(){
        return udf_char8;
        }
	private String udf_char9 = null;
    /**
     * Setter method for udf_char9
     */
    public void setUDF_CHAR9(String udf_char9){
        this.udf_char9 = udf_char9;
    }
	/**
     * Getter method for UDF_CHAR9
     */
     public String getUDF_CHAR9(){
        return udf_char9;
        }
	private String udf_char10 = null;
    /**
     * Setter method for udf_char10
     */
    public void setUDF_CHAR10(String udf_char10){
        this.udf_char10 = udf_char10;
    }
	/**
     * Getter method for UDF_CHAR10
     */
     public String getUDF_CHAR10(){
        return udf_char10;
        }
	private String udf_char11 = null;
    /**
     * Setter method for udf_char11
     */
    public void setUDF_CHAR11(String udf_char11){
        this.udf_char11 = udf_char11;
    }
	/**
     * Getter method for UDF_CHAR11
     */
     public String getUDF_CHAR11(){
        return udf_char11;
        }
	private String udf_char12 = null;
    /**
     * Setter method for udf_char12
     */
    public void setUDF_CHAR12(String udf_char12){
        this.udf_char12 = udf_char12;
    }
	/**
     * Getter method for UDF_CHAR12
     */
     public String getUDF_CHAR12(){
        return udf_char12;
        }
	/**
	 * From slot 13 on, the field names drop the underscore (udfchar13, not udf_char13), but the
	 * property is still UDF_CHAR13, because binding goes through the accessor names. Renaming only
	 * the field changes nothing outside the class, while renaming an accessor changes the property
	 * name every page and request must use.
	 */
	private String udfchar13 = null;
    /**
     * Setter method for udfchar13
     */
    public void setUDF_CHAR13(String udfchar13){
        // Like the slots with an underscore in the field name, the value is stored as given.
        this.udfchar13 = udfchar13;
    }
	/**
     * Getter method for UDF_CHAR13
     */
     public String getUDF_CHAR13(){
        return udfchar13;
        }
	private String udfchar14 = null;
    /**
     * Setter method for udfchar14
     */
    public void setUDF_CHAR14(String udfchar14){
        this.udfchar14 = udfchar14;
    }
	/**
     * Getter method for UDF_CHAR14
     */
     public String getUDF_CHAR14(){
        return udfchar14;
        }
	private String udfchar15 = null;
    /**
     * Setter method for udfchar15
     */
    public void setUDF_CHAR15(String udfchar15){
        this.udfchar15 = udfchar15;
    }
	/**
     * Getter method for UDF_CHAR15
     */
     public String getUDF_CHAR15(){
        return udfchar15;
        }
	private String udfchar16 = null;
    /**
     * Setter method for udfchar16
     */
    public void setUDF_CHAR16(String udfchar16){
        this.udfchar16 = udfchar16;
    }
	/**
     * Getter method for UDF_CHAR16
     */
     public String getUDF_CHAR16(){
        return udfchar16;
        }
	private String udfchar17 = null;
    /**
     * Setter method for udfchar17
     */
    public void setUDF_CHAR17(String udfchar17){
        this.udfchar17 = udfchar17;
    }
	/**
     * Getter method for UDF_CHAR17
     */
     public String getUDF_CHAR17(){
        return udfchar17;
        }
	private String udfchar18 = null;
    /**
     * Setter method for udfchar18
     */
    public void setUDF_CHAR18(String udfchar18){
        this.udfchar18 = udfchar18;
    }
	/**
     * Getter method for UDF_CHAR18
     */
     public String getUDF_CHAR18(){
        return udfchar18;
        }
	private String udfchar19 = null;
    /**
     * Setter method for udfchar19
     */
    public void setUDF_CHAR19(String udfchar19){
        this.udfchar19 = udfchar19;
    }
	/**
     * Getter method for UDF_CHAR19
     */
     public String getUDF_CHAR19(){
        return udfchar19;
        }
	private String udfchar20 = null;
    /**
     * Setter method for udfchar20
     */
    public void setUDF_CHAR20(String udfchar20){
        this.udfchar20 = udfchar20;
    }
	/**
     * Getter method for UDF_CHAR20
     */
     public String getUDF_CHAR20(){
        return udfchar20;
        }
	private String udfchar21 = null;
    /**
     * Setter method for udfchar21
     */
    public void setUDF_CHAR21(String udfchar21){
        this.udfchar21 = udfchar21;
    }
	/**
     * Getter method for UDF_CHAR21
     */
     public String getUDF_CHAR21(){
        return udfchar21;
        }
	private String udfchar22 = null;
    /**
     * Setter method for udfchar22
     */
    public void setUDF_CHAR22(String udfchar22){
        this.udfchar22 = udfchar22;
    }
	/**
     * Getter method for UDF_CHAR22
     */
     public String getUDF_CHAR22(){
        return udfchar22;
        }
	private String udfchar23 = null;
    /**
     * Setter method for udfchar23
     */
    public void setUDF_CHAR23(String udfchar23){
        this.udfchar23 = udfchar23;
    }
	/**
     * Getter method for UDF_CHAR23
     */
     public String getUDF_CHAR23(){
        return udfchar23;
        }
	/**
	 * Last UDF_CHAR slot; a parameter named UDF_CHAR25 has no setter to reach.
	 */
	private String udfchar24 = null;
    /**
     * Setter method for udfchar24
     */
    public void setUDF_CHAR24(String udfchar24){
        this.udfchar24 = udfchar24;
    }
	/**
     * Getter method for UDF_CHAR24
     */
     public String getUDF_CHAR24(){
        return udfchar24;
        }
	/**
	 * Opens the UDF_LONG series, 1 to 10. Despite the name, the value is held as a String, so an
	 * entry of 42 stays the text "42", and text that is not a number is stored as well. Turning it
	 * into a long, and handling a failed conversion, is left to whatever reads the getter.
	 */
	private String udf_long1 = null;
    /**
     * Setter method for udf_long1
     */
    public void setUDF_LONG1(String udf_long1){
        this.udf_long1 = udf_long1;
    }
	/**
     * Getter method for UDF_LONG1
     */
     public String getUDF_LONG1(){
        // Returns the text unparsed, so callers comparing numerically must convert it first; "10"
        // and "010" are different Strings here.
        return udf_long1;
        }
	private String udf_long2 = null;
    /**
     * Setter method for udf_long2
     */
    public void setUDF_LONG2(String udf_long2){
        this.udf_long2 = udf_long2;
    }
	/**
     * Getter method for UDF_LONG2
     */
     public String getUDF_LONG2(){
        return udf_long2;
        }
	private String udf_long3 = null;
    /**
     * Setter method for udf_long3
     */
    public void setUDF_LONG3(String udf_long3){
        this.udf_long3 = udf_long3;
    }
	/**
     * Getter method for UDF_LONG3
     */
     public String getUDF_LONG3(){
        return udf_long3;
        }
	private String udf_long4 = null;
    /**
     * Setter method for udf_long4
     */
    public void setUDF_LONG4(String udf_long4){
        this.udf_long4 = udf_long4;
    }
	/**
     * Getter method for UDF_LONG4
     */
     public String getUDF_LONG4(){
        return udf_long4;
        }
	/**
	 * In this series the field names lose the underscore from slot 5 on (udflong5). The property
	 * is still UDF_LONG5, taken from the accessor.
	 */
	private String udflong5 = null;
    /**
     * Setter method for udflong5
     */
    public void setUDF_LONG5(String udflong5){
        this.udflong5 = udflong5;
    }
	/**
     * Getter method for UDF_LONG5
     */
     public String getUDF_LONG5(){
        return udflong5;
        }
	private String udflong6 = null;
    /**
     * Setter method for udflong6
     */
    public void setUDF_LONG6(String udflong6){
        this.udflong6 = udflong6;
    }
	/**
     * Getter method for UDF_LONG6
     */
     public String getUDF_LONG6(){
        return udflong6;
        }
	private String udflong7 = null;
    /**
     * Setter method for udflong7
     */
    public void setUDF_LONG7(String udflong7){
        this.udflong7 = udflong7;
    }
	/**
     * Getter method for UDF_LONG7
     */
     public String getUDF_LONG7(){
        return udflong7;
        }
	private String udflong8 = null;
    /**
     * Setter method for udflong8
     */
    public void setUDF_LONG8(String udflong8){
        this.udflong8 = udflong8;
    }
	/**
     * Getter method for UDF_LONG8
     */
     public String getUDF_LONG8(){
        return udflong8;
        }
	private String udflong9 = null;
    /**
     * Setter method for udflong9
     */
    public void setUDF_LONG9(String udflong9){
        this.udflong9 = udflong9;
    }
	/**
     * Getter method for UDF_LONG9
     */
     public String getUDF_LONG9(){
        return udflong9;
        }
	/**
	 * Last UDF_LONG slot, giving ten in all.
	 */
	private String udflong10 = null;
    /**
     * Setter method for udflong10
     */
    public void setUDF_LONG10(String udflong10){
        this.udflong10 = udflong10;
    }
	/**
     * Getter method for UDF_LONG10
     */
     public String getUDF_LONG10(){
        return udflong10;
        }
	/**
	 * Opens the UDF_DOUBLE series, 1 to 8, also held as text. An entry such as 3.50 keeps its
	 * trailing zero and its exact spelling, since nothing here parses or rounds it.
	 */
	private String udf_double1 = null;
    /**
     * Setter method for udf_double1
     */
    public void setUDF_DOUBLE1(String udf_double1){
        this.udf_double1 = udf_double1;
    }
	/**
     * Getter method for UDF_DOUBLE1
     */
     public String getUDF_DOUBLE1(){
        // Returns null when unset; a caller converting to a number must handle that case as well
        // as text that is not a number.
        return udf_double1;
        }
	private String udf_double2 = null;
    /**
     * Setter method for udf_double2
     */
    public void setUDF_DOUBLE2(String udf_double2){
        this.udf_double2 = udf_double2;
    }
	/**
     * Getter method for UDF_DOUBLE2
     */
     public String getUDF_DOUBLE2(){
        return udf_double2;
        }
	private String udf_double3 = null;
    /**
     * Setter method for udf_double3
     */
    public void setUDF_DOUBLE3(String udf_double3){
        this.udf_double3 = udf_double3;
    }
	/**
     * Getter method for UDF_DOUBLE3
     */
     public String getUDF_DOUBLE3(){
        return udf_double3;
        }
	private String udf_double4 = null;
    /**
     * Setter method for udf_double4
     */
    public void setUDF_DOUBLE4(String udf_double4){
        this.udf_double4 = udf_double4;
    }
	/**
     * Getter method for UDF_DOUBLE4
     */
     public String getUDF_DOUBLE4(){
        return udf_double4;
        }
	/**
	 * The field name switches to the form without an underscore from slot 5 on, as in the LONG
	 * series; the property stays UDF_DOUBLE5.
	 */
	private String udfdouble5 = null;
    /**
     * Setter method for udfdouble5
     */
    public void setUDF_DOUBLE5(String udfdouble5){
        this.udfdouble5 = udfdouble5;
    }
	/**
     * Getter method for UDF_DOUBLE5
     */
     public String getUDF_DOUBLE5(){
        return udfdouble5;
        }
	private String udfdouble6 = null;
    /**
     * Setter method for udfdouble6
     */
    public void setUDF_DOUBLE6(String udfdouble6){
        this.udfdouble6 = udfdouble6;
    }
	/**
     * Getter method for UDF_DOUBLE6
     */
     public String getUDF_DOUBLE6(){
        return udfdouble6;
        }
	private String udfdouble7 = null;
    /**
     * Setter method for udfdouble7
     */
    public void setUDF_DOUBLE7(String udfdouble7){
        this.udfdouble7 = udfdouble7;
    }
	/**
     * Getter method for UDF_DOUBLE7
     */
     public String getUDF_DOUBLE7(){
        return udfdouble7;
        }
	private String udfdouble8 = null;
    /**
     * Setter method for udfdouble8
     */
    public void setUDF_DOUBLE8(String udfdouble8){
        this.udfdouble8 = udfdouble8;
    }
	/**
     * Getter method for UDF_DOUBLE8
     */
     public String getUDF_DOUBLE8(){
        return udfdouble8;
        }
	/**
	 * Opens the UDF_DATE series, 1 to 10. A date is kept as the String that arrives, so this class
	 * imposes no format, time zone or validity check. Whatever reads the value decides how to
	 * parse it.
	 */
	private String udf_date1 = null;
    /**
     * Setter method for udf_date1
     */
    public void setUDF_DATE1(String udf_date1){
        this.udf_date1 = udf_date1;
    }
	/**
     * Getter method for UDF_DATE1
     */
     public String getUDF_DATE1(){
        return udf_date1;
        }
	private String udf_date2 = null;
    /**
     * Setter method for udf_date2
     */
    public void setUDF_DATE2(String udf_date2){
        this.udf_date2 = udf_date2;
    }
	/**
     * Getter method for UDF_DATE2
     */
     public String getUDF_DATE2(){
        return udf_date2;
        }
	private String udf_date3 = null;
    /**
     * Setter method for udf_date3
     */
    public void setUDF_DATE3(String udf_date3){
        this.udf_date3 = udf_date3;
    }
	/**
     * Getter method for UDF_DATE3
     */
     public String getUDF_DATE3(){
        return udf_date3;
        }
	private String udf_date4 = null;
    /**
     * Setter method for udf_date4
     */
    public void setUDF_DATE4(String udf_date4){
        this.udf_date4 = udf_date4;
    }
	/**
     * Getter method for UDF_DATE4
     */
     public String getUDF_DATE4(){
        return udf_date4;
        }
	/**
	 * From slot 5 on, the field is named without an underscore (udfdate5); the property remains
	 * UDF_DATE5.
	 */
	private String udfdate5 = null;
    /**
     * Setter method for udfdate5
     */
    public void setUDF_DATE5(String udfdate5){
        this.udfdate5 = udfdate5;
    }
	/**
     * Getter method for UDF_DATE5
     */
     public String getUDF_DATE5(){
        return udfdate5;
        }
	private String udfdate6 = null;
    /**
     * Setter method for udfdate6
     */
    public void setUDF_DATE6(String udfdate6){
        this.udfdate6 = udfdate6;
    }
	/**
     * Getter method for UDF_DATE6
     */
     public String getUDF_DATE6(){
        return udfdate6;
        }
	private String udfdate7 = null;
    /**
     * Setter method for udfdate7
     */
    public void setUDF_DATE7(String udfdate7){
        this.udfdate7 = udfdate7;
    }
	/**
     * Getter method for UDF_DATE7
     */
     public String getUDF_DATE7(){
        return udfdate7;
        }
	private String udfdate8 = null;
    /**
     * Setter method for udfdate8
     */
    public void setUDF_DATE8(String udfdate8){
        this.udfdate8 = udfdate8;
    }
	/**
     * Getter method for UDF_DATE8
     */
     public String getUDF_DATE8(){
        return udfdate8;
        }
	private String udfdate9 = null;
    /**
     * Setter method for udfdate9
     */
    public void setUDF_DATE9(String udfdate9){
        this.udfdate9 = udfdate9;
    }
	/**
     * Getter method for UDF_DATE9
     */
     public String getUDF_DATE9(){
        return udfdate9;
        }
	/**
	 * Last UDF_DATE slot; UDF_DATE has ten slots where GUDF_DATE below has eight.
	 */
	private String udfdate10 = null;
    /**
     * Setter method for udfdate10
     */
    public void setUDF_DATE10(String udfdate10){
        this.udfdate10 = udfdate10;
    }
	/**
     * Getter method for UDF_DATE10
     */
     public String getUDF_DATE10(){
        return udfdate10;
        }
     
		
	/**
	 * Opens the UDF_COST series, with only four slots. The field is camel case (udfCost1), while
	 * the property taken from setUDF_COST1 is UDF_COST1. Like the other slots, a cost is kept as
	 * text, so symbols or separators in the input are neither removed nor rejected.
	 */
	private String udfCost1 = null;
	
	/**
	 * Setter method for udfCost1
	 */
	public void setUDF_COST1( String udfCost1 ) {
		// Stores the reference as given; passing null clears the slot.
		this.udfCost1 = udfCost1;
		}
	
	/**
	 * Getter method for UDF_COST1
	 */
	 public String getUDF_COST1(){
	 	return udfCost1;
	 	}
	 private String udfCost2 = null;
	
	/**
	 * Setter method for udfCost2
	 */
	public void setUDF_COST2( String udfCost2 ) {
		this.udfCost2 = udfCost2;
		}
	
	/**
	 * Getter method for UDF_COST2
	 */
	 public String getUDF_COST2(){
	 	return udfCost2;
	 	}
	 private String udfCost3 = null;
	
	/**
	 * Setter method for udfCost3
	 */
	public void setUDF_COST3( String udfCost3 ) {
		this.udfCost3 = udfCost3;
		}
	
	/**
	 * Getter method for UDF_COST3
	 */
	 public String getUDF_COST3(){
	 	return udfCost3;
	 	}
	 private String udfCost4 = null;
	
	/**
	 * Setter method for udfCost4
	 */
	public void setUDF_COST4( String udfCost4 ) {
		this.udfCost4 = udfCost4;
		}
	
	/**
	 * Getter method for UDF_COST4
	 */
	 public String getUDF_COST4(){
	 	return udfCost4;
	 	}
	 
	 /**
	  * Overrides Object.clone with a public method so code outside the package can copy the form.
	  * The declared return type stays Object, so callers cast the result to UDFForm.
	  */
	 @Override
	 public Object clone(){
        // Starts as null so that, if copying fails, the method returns null instead of throwing.
        // Callers must check for null before using the result.
        UDFForm udfForm=null;
        try{
            // Object.clone copies every field, including those inherited from ActionForm, by
            // reference. Sharing the String slots has no visible effect, since Strings are
            // immutable. Both HashMaps, however, are the same objects in the copy, so putting a
            // key into the copy's workOrderUDFMap also puts it into the original's.
            udfForm = (UDFForm)super.clone();
        } catch(Exception e){
            // The failure is written to standard output and the stack trace to standard error, not
            // to a logger, and the exception is then swallowed.
            System.out.println("Exception occuered while cloning of UDFForm");
            e.printStackTrace();
        }
        // Returns the shallow copy, or null when super.clone threw.
        return udfForm;
    }
	  
	  /**
	   * Opens the GUDF_CHAR series, 1 to 24, held separately from the UDF_CHAR slot with the same
	   * number. The property is GUDF_CHAR1, spelled from the accessor, while the field is
	   * gudfchar1. In this series no field name has an underscore after the prefix.
	   */
	  private String gudfchar1 = null;
    /**
     * Setter method for gudfchar1
     */
    public void setGUDF_CHAR1(String gudfchar1){
        this.gudfchar1 = gudfchar1;
    }
	/**
     * Getter method for GUDF_CHAR1
     */
     public String getGUDF_CHAR1(){
        // Returns null until setGUDF_CHAR1 has stored a value.
        return gudfchar1;
        }
	private String gudfchar2 = null;
    /**
     * Setter method for gudfchar2
     */
    public void setGUDF_CHAR2(String gudfchar2){
        this.gudfchar2 = gudfchar2;
    }
	/**
     * Getter method for GUDF_CHAR2
     */
     public String getGUDF_CHAR2(){
        return gudfchar2;
        }
	private String gudfchar3 = null;
    /**
     * Setter method for gudfchar3
     */
    public void setGUDF_CHAR3(String gudfchar3){
        this.gudfchar3 = gudfchar3;
    }
	/**
     * Getter method for GUDF_CHAR3
     */
     public String getGUDF_CHAR3(){
        return gudfchar3;
        }
	private String gudfchar4 = null;
    /**
     * Setter method for gudfchar4
     */
    public void setGUDF_CHAR4(String gudfchar4){
        this.gudfchar4 = gudfchar4;
    }
	/**
     * Getter method for GUDF_CHAR4
     */
     public String getGUDF_CHAR4(){
        return gudfchar4;
        }
	private String gudfchar5 = null;
    /**
     * Setter method for gudfchar5
     */
    public void setGUDF_CHAR5(String gudfchar5){
        this.gudfchar5 = gudfchar5;
    }
	/**
     * Getter method for GUDF_CHAR5
     */
     public String getGUDF_CHAR5(){
        return gudfchar5;
        }
	private String gudfchar6 = null;
    /**
     * Setter method for gudfchar6
     */
    public void setGUDF_CHAR6(String gudfchar6){
        this.gudfchar6 = gudfchar6;
    }
	/**
     * Getter method for GUDF_CHAR6
     */
     public String getGUDF_CHAR6(){
        return gudfchar6;
        }
	private String gudfchar7 = null;
    /**
     * Setter method for gudfchar7
     */
    public void setGUDF_CHAR7(String gudfchar7){
        this.gudfchar7 = gudfchar7;
    }
	/**
     * Getter method for GUDF_CHAR7
     */
     public String getGUDF_CHAR7(){
        return gudfchar7;
        }
	private String gudfchar8 = null;
    /**
     * Setter method for gudfchar8
     */
    public void setGUDF_CHAR8(String gudfchar8){
        this.gudfchar8 = gudfchar8;
    }
	/**
     * Getter method for GUDF_CHAR8
     */
     public String getGUDF_CHAR8(){
        return gudfchar8;
        }
	private String gudfchar9 = null;
    /**
     * Setter method for gudfchar9
     */
    public void setGUDF_CHAR9(String gudfchar9){
        this.gudfchar9 = gudfchar9;
    }
	/**
     * Getter method for GUDF_CHAR9
     */
     public String getGUDF_CHAR9(){
        return gudfchar9;
        }
	private String gudfchar10 = null;
    /**
     * Setter method for gudfchar10
     */
    public void setGUDF_CHAR10(String gudfchar10){
        this.gudfchar10 = gudfchar10;
    }
	/**
     * Getter method for GUDF_CHAR10
     */
     public String getGUDF_CHAR10(){
        return gudfchar10;
        }
	private String gudfchar11 = null;
    /**
     * Setter method for gudfchar11
     */
    public void setGUDF_CHAR11(String gudfchar11){
        this.gudfchar11 = gudfchar11;
    }
	/**
     * Getter method for GUDF_CHAR11
     */
     public String getGUDF_CHAR11(){
        return gudfchar11;
        }
	private String gudfchar12 = null;
    /**
     * Setter method for gudfchar12
     */
    public void setGUDF_CHAR12(String gudfchar12){
        this.gudfchar12 = gudfchar12;
    }
	/**
     * Getter method for GUDF_CHAR12
     */
     public String getGUDF_CHAR12(){
        return gudfchar12;
        }
	private String gudfchar13 = null;
    /**
     * Setter method for gudfchar13
     */
    public void setGUDF_CHAR13(String gudfchar13){
        this.gudfchar13 = gudfchar13;
    }
	/**
     * Getter method for GUDF_CHAR13
     */
     public String getGUDF_CHAR13(){
        return gudfchar13;
        }
	private String gudfchar14 = null;
    /**
     * Setter method for gudfchar14
     */
    public void setGUDF_CHAR14(String gudfchar14){
        this.gudfchar14 = gudfchar14;
    }
	/**
     * Getter method for GUDF_CHAR14
     */
     public String getGUDF_CHAR14(){
        return gudfchar14;
        }
	private String gudfchar15 = null;
    /**
     * Setter method for gudfchar15
     */
    public void setGUDF_CHAR15(String gudfchar15){
        this.gudfchar15 = gudfchar15;
    }
	/**
     * Getter method for GUDF_CHAR15
     */
     public String getGUDF_CHAR15(){
        return gudfchar15;
        }
	private String gudfchar16 = null;
    /**
     * Setter method for gudfchar16
     */
    public void setGUDF_CHAR16(String gudfchar16){
        this.gudfchar16 = gudfchar16;
    }
	/**
     * Getter method for GUDF_CHAR16
     */
     public String getGUDF_CHAR16(){
        return gudfchar16;
        }
	private String gudfchar17 = null;
    /**
     * Setter method for gudfchar17
     */
    public void setGUDF_CHAR17(String gudfchar17){
        this.gudfchar17 = gudfchar17;
    }
	/**
     * Getter method for GUDF_CHAR17
     */
     public String getGUDF_CHAR17(){
        return gudfchar17;
        }
	private String gudfchar18 = null;
    /**
     * Setter method for gudfchar18
     */
    public void setGUDF_CHAR18(String gudfchar18){
        this.gudfchar18 = gudfchar18;
    }
	/**
     * Getter method for GUDF_CHAR18
     */
     public String getGUDF_CHAR18(){
        return gudfchar18;
        }
	private String gudfchar19 = null;
    /**
     * Setter method for gudfchar19
     */
    public void setGUDF_CHAR19(String gudfchar19){
        this.gudfchar19 = gudfchar19;
    }
	/**
     * Getter method for GUDF_CHAR19
     */
     public String getGUDF_CHAR19(){
        return gudfchar19;
        }
	private String gudfchar20 = null;
    /**
     * Setter method for gudfchar20
     */
    public void setGUDF_CHAR20(String gudfchar20){
        this.gudfchar20 = gudfchar20;
    }
	/**
     * Getter method for GUDF_CHAR20
     */
     public String getGUDF_CHAR20(){
        return gudfchar20;
        }
	private String gudfchar21 = null;
    /**
     * Setter method for gudfchar21
     */
    public void setGUDF_CHAR21(String gudfchar21){
        this.gudfchar21 = gudfchar21;
    }
	/**
     * Getter method for GUDF_CHAR21
     */
     public String getGUDF_CHAR21(){
        return gudfchar21;
        }
	private String gudfchar22 = null;
    /**
     * Setter method for gudfchar22
     */
    public void setGUDF_CHAR22(String gudfchar22){
        this.gudfchar22 = gudfchar22;
    }
	/**
     * Getter method for GUDF_CHAR22
     */
     public String getGUDF_CHAR22(){
        return gudfchar22;
        }
	private String gudfchar23 = null;
    /**
     * Setter method for gudfchar23
     */
    public void setGUDF_CHAR23(String gudfchar23){
        this.gudfchar23 = gudfchar23;
    }
	/**
     * Getter method for GUDF_CHAR23
     */
     public String getGUDF_CHAR23(){
        return gudfchar23;
        }
	/**
	 * Last GUDF_CHAR slot, matching UDF_CHAR's count of 24.
	 */
	private String gudfchar24 = null;
    /**
     * Setter method for gudfchar24
     */
    public void setGUDF_CHAR24(String gudfchar24){
        this.gudfchar24 = gudfchar24;
    }
	/**
     * Getter method for GUDF_CHAR24
     */
     public String getGUDF_CHAR24(){
        return gudfchar24;
        }
	/**
	 * GUDF_LONG has eight slots, two fewer than UDF_LONG, so GUDF_LONG9 and GUDF_LONG10 do not
	 * exist, and a parameter with either name has no setter to bind to. The value is again a
	 * String, not a parsed long.
	 */
	private String gudflong1 = null;
    /**
     * Setter method for gudflong1
     */
    public void setGUDF_LONG1(String gudflong1){
        this.gudflong1 = gudflong1;
    }
	/**
     * Getter method for GUDF_LONG1
     */
     public String getGUDF_LONG1(){
        // Returns the stored text unparsed, or null when unset.
        return gudflong1;
        }
	private String gudflong2 = null;
    /**
     * Setter method for gudflong2
     */
    public void setGUDF_LONG2(String gudflong2){
        this.gudflong2 = gudflong2;
    }
	/**
     * Getter method for GUDF_LONG2
     */
     public String getGUDF_LONG2(){
        return gudflong2;
        }
	private String gudflong3 = null;
    /**
     * Setter method for gudflong3
     */
    public void setGUDF_LONG3(String gudflong3){
        this.gudflong3 = gudflong3;
    }
	/**
     * Getter method for GUDF_LONG3
     */
     public String getGUDF_LONG3(){
        return gudflong3;
        }
	private String gudflong4 = null;
    /**
     * Setter method for gudflong4
     */
    public void setGUDF_LONG4(String gudflong4){
        this.gudflong4 = gudflong4;
    }
	/**
     * Getter method for GUDF_LONG4
     */
     public String getGUDF_LONG4(){
        return gudflong4;
        }
	private String gudflong5 = null;
    /**
     * Setter method for gudflong5
     */
    public void setGUDF_LONG5(String gudflong5){
        this.gudflong5 = gudflong5;
    }
	/**
     * Getter method for GUDF_LONG5
     */
     public String getGUDF_LONG5(){
        return gudflong5;
        }
	private String gudflong6 = null;
    /**
     * Setter method for gudflong6
     */
    public void setGUDF_LONG6(String gudflong6){
        this.gudflong6 = gudflong6;
    }
	/**
     * Getter method for GUDF_LONG6
     */
     public String getGUDF_LONG6(){
        return gudflong6;
        }
	private String gudflong7 = null;
    /**
     * Setter method for gudflong7
     */
    public void setGUDF_LONG7(String gudflong7){
        this.gudflong7 = gudflong7;
    }
	/**
     * Getter method for GUDF_LONG7
     */
     public String getGUDF_LONG7(){
        return gudflong7;
        }
	private String gudflong8 = null;
    /**
     * Setter method for gudflong8
     */
    public void setGUDF_LONG8(String gudflong8){
        this.gudflong8 = gudflong8;
    }
	/**
     * Getter method for GUDF_LONG8
     */
     public String getGUDF_LONG8(){
        return gudflong8;
        }
	/**
	 * GUDF_DOUBLE runs from 1 to 8. Slots 1 to 4 name their fields with an underscore
	 * (gudf_double1) and slots 5 to 8 without (gudfdouble5), while all eight properties follow the
	 * GUDF_DOUBLEn pattern from the accessors.
	 */
	private String gudf_double1 = null;
    /**
     * Setter method for gudf_double1
     */
    public void setGUDF_DOUBLE1(String gudf_double1){
        this.gudf_double1 = gudf_double1;
    }
	/**
     * Getter method for GUDF_DOUBLE1
     */
     public String getGUDF_DOUBLE1(){
        return gudf_double1;
        }
	private String gudf_double2 = null;
    /**
     * Setter method for gudf_double2
     */
    public void setGUDF_DOUBLE2(String gudf_double2){
        this.gudf_double2 = gudf_double2;
    }
	/**
     * Getter method for GUDF_DOUBLE2
     */
     public String getGUDF_DOUBLE2(){
        return gudf_double2;
        }
	private String gudf_double3 = null;
    /**
     * Setter method for gudf_double3
     */
    public void setGUDF_DOUBLE3(String gudf_double3){
        this.gudf_double3 = gudf_double3;
    }
	/**
     * Getter method for GUDF_DOUBLE3
     */
     public String getGUDF_DOUBLE3(){
        return gudf_double3;
        }
	private String gudf_double4 = null;
    /**
     * Setter method for gudf_double4
     */
    public void setGUDF_DOUBLE4(String gudf_double4){
        this.gudf_double4 = gudf_double4;
    }
	/**
     * Getter method for GUDF_DOUBLE4
     */
     public String getGUDF_DOUBLE4(){
        return gudf_double4;
        }
	/**
	 * The field name changes form here, but binding is unaffected, since the property comes from
	 * setGUDF_DOUBLE5 and getGUDF_DOUBLE5.
	 */
	private String gudfdouble5 = null;
    /**
     * Setter method for gudfdouble5
     */
    public void setGUDF_DOUBLE5(String gudfdouble5){
        this.gudfdouble5 = gudfdouble5;
    }
	/**
     * Getter method for GUDF_DOUBLE5
     */
     public String getGUDF_DOUBLE5(){
        return gudfdouble5;
        }
	private String gudfdouble6 = null;
    /**
     * Setter method for gudfdouble6
     */
    public void setGUDF_DOUBLE6(String gudfdouble6){
        this.gudfdouble6 = gudfdouble6;
    }
	/**
     * Getter method for GUDF_DOUBLE6
     */
     public String getGUDF_DOUBLE6(){
        return gudfdouble6;
        }
	private String gudfdouble7 = null;
    /**
     * Setter method for gudfdouble7
     */
    public void setGUDF_DOUBLE7(String gudfdouble7){
        this.gudfdouble7 = gudfdouble7;
    }
	/**
     * Getter method for GUDF_DOUBLE7
     */
     public String getGUDF_DOUBLE7(){
        return gudfdouble7;
        }
	private String gudfdouble8 = null;
    /**
     * Setter method for gudfdouble8
     */
    public void setGUDF_DOUBLE8(String gudfdouble8){
        this.gudfdouble8 = gudfdouble8;
    }
	/**
     * Getter method for GUDF_DOUBLE8
     */
     public String getGUDF_DOUBLE8(){
        return gudfdouble8;
        }
	/**
	 * GUDF_DATE has eight slots against UDF_DATE's ten. As everywhere in this class, the date is
	 * the raw String from the caller, and null until set.
	 */
	private String gudfdate1 = null;
    /**
     * Setter method for gudfdate1
     */
    public void setGUDF_DATE1(String gudfdate1){
        this.gudfdate1 = gudfdate1;
    }
	/**
     * Getter method for GUDF_DATE1
     */
     public String getGUDF_DATE1(){
        return gudfdate1;
        }
	private String gudfdate2 = null;
    /**
     * Setter method for gudfdate2
     */
    public void setGUDF_DATE2(String gudfdate2){
        this.gudfdate2 = gudfdate2;
    }
	/**
     * Getter method for GUDF_DATE2
     */
     public String getGUDF_DATE2(){
        return gudfdate2;
        }
	private String gudfdate3 = null;
    /**
     * Setter method for gudfdate3
     */
    public void setGUDF_DATE3(String gudfdate3){
        this.gudfdate3 = gudfdate3;
    }
	/**
     * Getter method for GUDF_DATE3
     */
     public String getGUDF_DATE3(){
        return gudfdate3;
        }
	private String gudfdate4 = null;
    /**
     * Setter method for gudfdate4
     */
    public void setGUDF_DATE4(String gudfdate4){
        this.gudfdate4 = gudfdate4;
    }
	/**
     * Getter method for GUDF_DATE4
     */
     public String getGUDF_DATE4(){
        return gudfdate4;
        }
	private String gudfdate5 = null;
    /**
     * Setter method for gudfdate5
     */
    public void setGUDF_DATE5(String gudfdate5){
        this.gudfdate5 = gudfdate5;
    }
	/**
     * Getter method for GUDF_DATE5
     */
     public String getGUDF_DATE5(){
        return gudfdate5;
        }
	private String gudfdate6 = null;
    /**
     * Setter method for gudfdate6
     */
    public void setGUDF_DATE6(String gudfdate6){
        this.gudfdate6 = gudfdate6;
    }
	/**
     * Getter method for GUDF_DATE6
     */
     public String getGUDF_DATE6(){
        return gudfdate6;
        }
	private String gudfdate7 = null;
    /**
     * Setter method for gudfdate7
     */
    public void setGUDF_DATE7(String gudfdate7){
        this.gudfdate7 = gudfdate7;
    }
	/**
     * Getter method for GUDF_DATE7
     */
     public String getGUDF_DATE7(){
        return gudfdate7;
        }
	/**
	 * Last field of the class. A new slot anywhere needs a field, getter and setter added
	 * together, and clone copies it with no change, because Object.clone copies every field.
	 */
	private String gudfdate8 = null;
    /**
     * Setter method for gudfdate8
     */
    public void setGUDF_DATE8(String gudfdate8){
        this.gudfdate8 = gudfdate8;
    }
	/**
     * Getter method for GUDF_DATE8
     */
     public String getGUDF_DATE8(){
        return gudfdate8;
        }     
		     

     
}
