/*
 * Copies view resource ids from R into static int fields, so other code can reach them all through
 * this one class. The fields are not final, so each keeps the id read when the class initialized
 * unless something reassigns it.
 */
package app.res;

public abstract class ViewIds {
    /**
     * Eighteen slot ids, slotA through slotR, each stored under the matching viewSlot field.
     */
    public static int viewSlotA = R.id.slotA;
    public static int viewSlotB = R.id.slotB;
    public static int viewSlotC = R.id.slotC;
    public static int viewSlotD = R.id.slotD;
    public static int viewSlotE = R.id.slotE;
    public static int viewSlotF = R.id.slotF;
    public static int viewSlotG = R.id.slotG;
    public static int viewSlotH = R.id.slotH;
    public static int viewSlotI = R.id.slotI;
    public static int viewSlotJ = R.id.slotJ;
    public static int viewSlotK = R.id.slotK;
    public static int viewSlotL = R.id.slotL;
    public static int viewSlotM = R.id.slotM;
    public static int viewSlotN = R.id.slotN;
    public static int viewSlotO = R.id.slotO;
    public static int viewSlotP = R.id.slotP;
    public static int viewSlotQ = R.id.slotQ;
    public static int viewSlotR = R.id.slotR;


    /**
     * Twenty-six single-letter ids, A through Z, each stored under the matching view field.
     */
    public static int viewA = R.id.A;
    public static int viewB = R.id.B;
    public static int viewC = R.id.C;
    public static int viewD = R.id.D;
    public static int viewE = R.id.E;
    public static int viewF = R.id.F;
    public static int viewG = R.id.G;
    public static int viewH = R.id.H;
    public static int viewI = R.id.I;
    public static int viewJ = R.id.J;
    public static int viewK = R.id.K;
    public static int viewL = R.id.L;
    public static int viewM = R.id.M;
    public static int viewN = R.id.N;
    public static int viewO = R.id.O;
    public static int viewP = R.id.P;
    public static int viewQ = R.id.Q;
    public static int viewR = R.id.R;
    public static int viewS = R.id.S;
    public static int viewT = R.id.T;
    public static int viewU = R.id.U;
    public static int viewV = R.id.V;
    public static int viewW = R.id.W;
    public static int viewX = R.id.X;
    public static int viewY = R.id.Y;
    public static int viewZ = R.id.Z;
}
