/*
 * Carries an error code and message that are written and read as a struct over a Protocol, letting
 * a server send an exception message in place of a normal reply. The message travels in field 1 as
 * a string and the type code in field 2 as an i32. read is static and builds a new instance from
 * the stream, while write serializes this one.
 */
package unnamed;

/**
 * Application level exception
 */
public class TApplicationException extends ProtocolException
{
    /**
     * These codes are stored in type; ProcessFunction and ServiceProcessor use INTERNAL_ERROR,
     * PROTOCOL_ERROR and UNKNOWN_METHOD.
     */
    public static final int UNKNOWN              = 0;
    public static final int UNKNOWN_METHOD       = 1;
    public static final int INVALID_MESSAGE_TYPE = 2;
    public static final int WRONG_METHOD_NAME    = 3;
    public static final int BAD_SEQUENCE_ID      = 4;
    public static final int MISSING_RESULT       = 5;
    public static final int INTERNAL_ERROR       = 6;
    public static final int PROTOCOL_ERROR       = 7;
    public static final int INVALID_TRANSFORM    = 8;
    public static final int INVALID_PROTOCOL     = 9;
    public static final int UNSUPPORTED_CLIENT_TYPE = 10;

  private static final long serialVersionUID = 1L;
  private static final StructDesc STRUCT_DESC     = new StructDesc ("TApplicationException");
  private static final FieldDesc  MESSAGE_FIELD   = new FieldDesc  ("message", (byte)11, (short)1);
  private static final FieldDesc  TYPE_FIELD      = new FieldDesc  ("type",    (byte) 8, (short)2);

  /**
   * Stays UNKNOWN when a constructor without a type is used, and read falls back to it when field
   * 2 is absent.
   */
  protected int type = UNKNOWN;

  public TApplicationException ()
  {
    super ();
  }

  public TApplicationException (int theType)
  {
    super ();
    type = theType;
  }

  public TApplicationException (int theType, String theMessage)
  {
    super (theMessage);
    type = theType;
  }

  public TApplicationException (String theMessage)
  {
    super (theMessage);
  }

  public int getType()
  {
    return type;
  }

  /** TApplicationException read */
  public static TApplicationException read (Protocol theIn) throws ProtocolException
  {
    FieldDesc field = null;
    String    message = null;
    int       type      = UNKNOWN;

    theIn.readStructBegin ();
    // Loops until a stop field. Fields with an unknown id or an unexpected type are skipped, so
    // extra or mismatched data does not break decoding.
    while (true) {
      field = theIn.readFieldBegin ();
      // 0 = stop field
      if (field.type == 0) { break; }
      switch (field.id)
      {
          case 1:
            // 11 = string
            if (field.type == 11) {
                message = theIn.readString();
            } else {
              ProtocolSkipper.skip (theIn, field.type);
            }
            break;
          case 2:
            // 8 = i32
            if (field.type == 8) {
                type = theIn.readI32();
            } else {
              ProtocolSkipper.skip (theIn, field.type);
            }
            break;
          default:
            ProtocolSkipper.skip (theIn, field.type);
            break;
      }
      theIn.readFieldEnd ();
    }
    theIn.readStructEnd ();
    // A missing message stays null, and the two-argument constructor always sets type, even when
    // field 2 was absent.
    return new TApplicationException (type, message);
  }

  public void write (Protocol theOut) throws ProtocolException
  {
    theOut.writeStructBegin (STRUCT_DESC);
    // The message field is omitted when null, while type is always written, followed by the stop
    // field that read's loop waits for.
    if (this.getMessage() != null) {
      theOut.writeFieldBegin (MESSAGE_FIELD);
      theOut.writeString (this.getMessage());
      theOut.writeFieldEnd ();
    }
    theOut.writeFieldBegin (TYPE_FIELD);
    theOut.writeI32 (type);
    theOut.writeFieldEnd ();
    theOut.writeFieldStop ();
    theOut.writeStructEnd ();
  }
}
