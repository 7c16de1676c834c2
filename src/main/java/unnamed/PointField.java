/*
 * Maps the twelve FactualPlaceData field ids and names to enum constants, with lookups by numeric
 * id, by id with an exception, and by name.
 */
package unnamed;

import org.apache.thrift.TFieldIdEnum;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public enum PointField
    implements TFieldIdEnum
{
	FACTUAL_ID((short)1, 	"factualId"),
	POINT((short)2, 		"point"),
	PLACERANK((short)3, 	"placerank"),
	EXISTENCE((short)4, 	"existence"),
	ADDRESS_ID((short)5, 	"addressId"),
	NAME((short)6, 			"name"),
	COUNTRY((short)7, 		"country"),
	CHAIN_ID((short)8, 		"chainId"),
	HOURS((short)9, 		"hours"),
	CATEGORY_HIERARCHY((short)10, 	"categoryHierarchy"),
	GEOCODE_CONFIDENCE((short)11, 	"geocodeConfidence"),
	PLACE_TIME_RANK((short)12, 		"placeTimeRank");

	/**
	 * Name-to-constant map filled by the static block below.
	 */
	private static final Map BY_NAME = new HashMap();
	private final short thriftFieldId;
	private final String fieldName;

	private PointField(short fieldId, String fieldName)
	{
		thriftFieldId = fieldId;
		this.fieldName = fieldName;
	}

	/**
	 * Returns null for any id outside 1 to 12.
	 */
	public static PointField findByThriftId(int fieldId)
	{
		switch(fieldId)
		{
		case 1:
			return FACTUAL_ID;

		case 2:
			return POINT;

		case 3:
			return PLACERANK;

		case 4:
			return EXISTENCE;

		case 5:
			return ADDRESS_ID;

		case 6:
			return NAME;

		case 7:
			return COUNTRY;

		case 8:
			return CHAIN_ID;

		case 9:
			return HOURS;

		case 10:
			return CATEGORY_HIERARCHY;

		case 11:
			return GEOCODE_CONFIDENCE;

		case 12:
			return PLACE_TIME_RANK;
		}
		return null;
	}

	/**
	 * Exact, case-sensitive lookup; an unknown name gives null.
	 */
	public static PointField findByName(String name)
	{
		return (PointField)BY_NAME.get(name);
	}

	/**
	 * Unlike findByThriftId, an unknown id throws IllegalArgumentException; for example, 13 gives
	 * "Field 13 doesn't exist!".
	 */
	public static PointField findByThriftIdOrThrow(int fieldId)
	{
		PointField fields = findByThriftId(fieldId);
		if(fields == null)
			throw new IllegalArgumentException((new StringBuilder()).append("Field ").append(fieldId).append(" doesn't exist!").toString());
		else
			return fields;
	}

	@Override
	public short getThriftFieldId()
	{
		return thriftFieldId;
	}

	@Override
	public String getFieldName()
	{
		return fieldName;
	}

	/**
	 * Static initialisers run in textual order, so this runs after the constants and BY_NAME
	 * exist. It puts every constant under its field name, so findByName("chainId") returns
	 * CHAIN_ID.
	 */
	static
	{
		Iterator iterator = EnumSet.allOf(PointField.class).iterator();
		do
		{
			if(!iterator.hasNext())
				break;
			PointField fields = (PointField)iterator.next();
			BY_NAME.put(fields.getFieldName(), fields);
		} while(true);
	}
}
