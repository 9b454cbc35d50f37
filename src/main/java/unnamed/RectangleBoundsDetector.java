/*
 * Finds the four corners of a black region in a bit matrix, starting from a square window centred
 * on a given point. The constructor checks that the window fits inside the image. findCorners then
 * pushes the window's sides outward until a whole pass finds no black on any edge, and for each
 * corner it walks diagonal segments inward to the first black pixel. Reaching an image edge or
 * finding no corner ends in NotFoundException.
 */
package unnamed;

import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.detector.MathUtils;

public final class RectangleBoundsDetector {
   public final int bottom;
   public final int height;

   public final BitMatrix image;
   public final int left;
   public final int right;
   public final int top;
   public final int width;

   /**
    * Scans indices startX..endX inclusive along one line: when yInRange is true the line is row y,
    * otherwise it is column y, with startX..endX used as row indices. An empty range (startX >
    * endX) returns false.
    */
   public final boolean hasBlackInLine(int startX, int endX, int y, boolean yInRange) {
      if (yInRange) {
         while(startX <= endX) {
            if (this.image.get(startX, y)) {
               return true;
            }

            ++startX;
         }
      } else {
         while(startX <= endX) {
            if (this.image.get(y, startX)) {
               return true;
            }

            ++startX;
         }
      }

      return false;
   }

   public FloatPoint[] findCorners() throws NotFoundException {
      int left = this.left;
      int right = this.right;
      int top = this.top;
      int bottom = this.bottom;
      // Starts true so that the outer loop runs at least once; each pass resets it, and any side
      // that meets black sets it again.
      boolean blackPointFoundOnBorder = true;
      // The atLeastOne flags make a side keep stepping outward past empty lines until it first
      // meets black; after that, the side stops at the first empty line.
      boolean atLeastOneBlackPointFoundOnRight = false;
      boolean atLeastOneBlackPointFoundOnBottom = false;
      boolean atLeastOneBlackPointFoundOnLeft = false;
      boolean atLeastOneBlackPointFoundOnBorder = false;
      boolean atLeastOneBlackPointFoundOnTop = false;
      boolean sizeExceeded;

      // Push the four sides outwards until a whole pass finds no black point on any of them.
      while (true) {
         if (!blackPointFoundOnBorder) {
            sizeExceeded = false;
            break;
         }
         blackPointFoundOnBorder = false;

         boolean rightBlackPointFound = true;
         // Checks the column at right over rows top..bottom, and stops once that column is empty
         // after black was seen, or once right reaches width.
         while ((rightBlackPointFound || !atLeastOneBlackPointFoundOnRight) && right < this.width) {
            rightBlackPointFound = this.hasBlackInLine(top, bottom, right, false);
            if (rightBlackPointFound) {
               ++right;
               atLeastOneBlackPointFoundOnRight = true;
               blackPointFoundOnBorder = true;
            } else if (!atLeastOneBlackPointFoundOnRight) {
               ++right;
            }
         }

         // Reaching the image edge means the region may go on past it, so the search gives up.
         if (right >= this.width) {
            sizeExceeded = true;
            break;
         }

         boolean bottomBlackPointFound = true;
         while ((bottomBlackPointFound || !atLeastOneBlackPointFoundOnBottom) && bottom < this.height) {
            bottomBlackPointFound = this.hasBlackInLine(left, right, bottom, true);
            if (bottomBlackPointFound) {
               ++bottom;
               atLeastOneBlackPointFoundOnBottom = true;
               blackPointFoundOnBorder = true;
            } else if (!atLeastOneBlackPointFoundOnBottom) {
               ++bottom;
            }
         }

         if (bottom >= this.height) {
            sizeExceeded = true;
            break;
         }

         boolean leftBlackPointFound = true;
         while ((leftBlackPointFound || !atLeastOneBlackPointFoundOnLeft) && left >= 0) {
            leftBlackPointFound = this.hasBlackInLine(top, bottom, left, false);
            if (leftBlackPointFound) {
               --left;
               atLeastOneBlackPointFoundOnLeft = true;
               blackPointFoundOnBorder = true;
            } else if (!atLeastOneBlackPointFoundOnLeft) {
               --left;
            }
         }

         if (left < 0) {
            sizeExceeded = true;
            break;
         }

         boolean topBlackPointFound = true;
         while ((topBlackPointFound || !atLeastOneBlackPointFoundOnTop) && top >= 0) {
            topBlackPointFound = this.hasBlackInLine(left, right, top, true);
            if (topBlackPointFound) {
               --top;
               blackPointFoundOnBorder = true;
               atLeastOneBlackPointFoundOnTop = true;
            } else if (!atLeastOneBlackPointFoundOnTop) {
               --top;
            }
         }

         if (top < 0) {
            sizeExceeded = true;
            break;
         }

         // Records that some pass met black; without this, findCorners throws below even if the
         // loop ends normally.
         if (blackPointFoundOnBorder) {
            atLeastOneBlackPointFoundOnBorder = true;
         }
      }

      if (sizeExceeded || !atLeastOneBlackPointFoundOnBorder) {
         throw NotFoundException.getNotFoundInstance();
      }

      // maxSize bounds each diagonal search: i runs from 1 to maxSize-1, so a window 10 pixels
      // wide tries segments with leg lengths 1 through 9.
      final int maxSize = right - left;

      FloatPoint bottomLeft = null;
      // Each segment runs from the left edge at bottom - i to the bottom edge at left + i, a
      // diagonal cut across the corner that moves inward as i grows; the first black pixel on the
      // nearest such cut becomes the corner.
      for (int i = 1; bottomLeft == null && i < maxSize; ++i) {
         bottomLeft = this.findBlackPointOnSegment(left, bottom - i, left + i, bottom);
      }

      if (bottomLeft == null) {
         throw NotFoundException.getNotFoundInstance();
      }

      FloatPoint topLeft = null;
      for (int i = 1; topLeft == null && i < maxSize; ++i) {
         topLeft = this.findBlackPointOnSegment(left, top + i, left + i, top);
      }

      if (topLeft == null) {
         throw NotFoundException.getNotFoundInstance();
      }

      // Same search at the top-right corner, with the segment running from the right edge inward
      // toward the top edge.
      FloatPoint topRight = null;
      for (int i = 1; topRight == null && i < maxSize; ++i) {
         topRight = this.findBlackPointOnSegment(right, top + i, right - i, top);
      }

      if (topRight == null) {
         throw NotFoundException.getNotFoundInstance();
      }

      FloatPoint bottomRight = null;
      for (int i = 1; bottomRight == null && i < maxSize; ++i) {
         bottomRight = this.findBlackPointOnSegment(right, bottom - i, right - i, bottom);
      }

      if (bottomRight == null) {
         throw NotFoundException.getNotFoundInstance();
      }

      // The one-pixel offsets depend on whether the bottom-right point lies in the left half of the image.
      return bottomRight.x < this.width / 2.0F
              ? new FloatPoint[]{
              new FloatPoint(topLeft.x - 1.0F, topLeft.y + 1.0F),
              new FloatPoint(bottomLeft.x + 1.0F, bottomLeft.y + 1.0F),
              new FloatPoint(topRight.x - 1.0F, topRight.y - 1.0F),
              new FloatPoint(bottomRight.x + 1.0F, bottomRight.y - 1.0F)
      }
              : new FloatPoint[]{
              new FloatPoint(topLeft.x + 1.0F, topLeft.y + 1.0F),
              new FloatPoint(bottomLeft.x + 1.0F, bottomLeft.y - 1.0F),
              new FloatPoint(topRight.x - 1.0F, topRight.y + 1.0F),
              new FloatPoint(bottomRight.x - 1.0F, bottomRight.y - 1.0F)
      };
   }

   /**
    * Samples round(distance) points from a toward b in equal steps, starting at a and stopping one
    * step short of b. For example a=(0,3) and b=(3,0) give dist round(4.24)=4 and steps of 0.75,
    * so the points checked are (0,3), (1,2), (2,2) and (2,1). If a equals b, dist is 0, the loop
    * never runs and the result is null.
    */
   public final FloatPoint findBlackPointOnSegment(float aX, float aY, float bX, float bY) {
      int dist = MathUtils.round(MathUtils.distance(aX, aY, bX, bY));
      float xStep = (bX - aX) / (float)dist;
      float yStep = (bY - aY) / (float)dist;

      for(int i = 0; i < dist; ++i) {
         int x = MathUtils.round((float)i * xStep + aX);
         int y = MathUtils.round((float)i * yStep + aY);
         if (this.image.get(x, y)) {
            return new FloatPoint((float)x, (float)y);
         }
      }

      return null;
   }

   /**
    * initSize/2 is integer division, so an odd size such as 11 gives a half of 5 and a window from
    * x-5 to x+5.
    */
   public RectangleBoundsDetector(BitMatrix image, int initSize, int x, int y) throws NotFoundException {
      this.image = image;
      this.height = this.image.getHeight();
      this.width = this.image.getWidth();
      int halfSize = initSize / 2;
      this.left = x - halfSize;
      this.right = x + halfSize;
      this.top = y - halfSize;
      this.bottom = y + halfSize;
      // The window must lie fully inside the image, with right and bottom strictly below width and
      // height, or no detector is built.
      if (this.top >= 0 && this.left >= 0 && this.bottom < this.height && this.right < this.width) {
      } else {
         throw NotFoundException.getNotFoundInstance();
      }
   }
}
