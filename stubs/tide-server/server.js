// Stand-in for the tide-times server (api/backup.tidetimes.example): answers the four paths the
// app calls (last-updated-v2.php, get-data-v3.php, get-data-v2.php, get-data.php) under
// /app-apis/tide-times/ for both hosts. Tides are predicted from the harmonic constituents of
// @neaps/tide-database with @neaps/tide-predictor, currents likewise from the nearby current
// station's harmonics, Sun and Moon rise/set with suncalc, all in the station's own timezone.
// Usage: node server.js [--port 8787] [--min-version N]   (or TIDE_MIN_VERSION=N)
import http from "node:http";
import { useStation, createTidePredictor } from "@neaps/tide-predictor";
import * as SunCalc from "suncalc";
import { loadStations } from "./stations.js";

const HOUR = 3600 * 1000;
const DAY = 24 * HOUR;
const DAYS_BEFORE = 1;      // yesterday
const DAYS_AFTER = 8;       // through 8 days ahead
const RANK_DAYS = 30;       // window whose extremes decide isVeryHigh / isVeryLow
const START = "<--STARTOFCONTENT-->";
const END = "<--ENDOFCONTENT-->";
const ZODIAC = ["Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio",
  "Sagittarius", "Capricorn", "Aquarius", "Pisces"];

function option(name, fallback) {
  const i = process.argv.indexOf(name);
  return i >= 0 && i + 1 < process.argv.length ? process.argv[i + 1] : fallback;
}

const port = parseInt(option("--port", "8787"), 10);
// versionCode the app must have at least; the app (91) shows its forced-update dialog above 91.
const minVersion = parseInt(option("--min-version", process.env.TIDE_MIN_VERSION || "80"), 10);

const stations = new Map();
for (const s of loadStations()) {
  stations.set(s.id, { ...s, predictor: useStation(s.tide) });
}

// ---- time in the station's zone ----

const partsFormats = new Map();

// Wall-clock fields of instant t in zone tz.
function wallClock(tz, t) {
  let f = partsFormats.get(tz);
  if (!f) {
    f = new Intl.DateTimeFormat("en-US", { timeZone: tz, hourCycle: "h23", year: "numeric",
      month: "numeric", day: "numeric", hour: "numeric", minute: "numeric", second: "numeric" });
    partsFormats.set(tz, f);
  }
  const p = {};
  for (const part of f.formatToParts(new Date(t))) p[part.type] = part.value;
  return { y: +p.year, m: +p.month, d: +p.day, hh: +p.hour, mm: +p.minute, ss: +p.second };
}

function zoneOffset(tz, t) {
  const w = wallClock(tz, t);
  return Date.UTC(w.y, w.m - 1, w.d, w.hh, w.mm, w.ss) - Math.floor(t / 1000) * 1000;
}

// UTC instant of local wall time y-m-d hh:00 in zone tz (month 1-based; day may overflow).
function zonedTime(tz, y, m, d, hh) {
  const guess = Date.UTC(y, m - 1, d, hh);
  let t = guess - zoneOffset(tz, guess);
  const second = zoneOffset(tz, t);
  if (guess - second !== t) t = guess - second;
  return t;
}

function pad2(n) {
  return (n < 10 ? "0" : "") + n;
}

// "HH:mm" of instant t in zone tz, rounded to the minute.
function hhmm(tz, t) {
  const w = wallClock(tz, Math.round(t / 60000) * 60000);
  return pad2(w.hh) + ":" + pad2(w.mm);
}

// ---- astronomy ----

// The Moon's geocentric ecliptic longitude in degrees: the leading terms of the Meeus series
// that suncalc's moonCoords evaluates (suncalc does not export it).
function moonEclipticLongitude(t) {
  const r = Math.PI / 180;
  const T = (t / DAY + 2440587.5 - 2451545) / 36525;
  const Lp = 218.3164477 + 481267.88123421 * T;
  const D = 297.8501921 + 445267.1114034 * T;
  const M = 357.5291092 + 35999.0502909 * T;
  const Mp = 134.9633964 + 477198.8675055 * T;
  const F = 93.2720950 + 483202.0175233 * T;
  const l = Lp + 6.288774 * Math.sin(Mp * r) + 1.274027 * Math.sin((2 * D - Mp) * r) +
      0.658314 * Math.sin(2 * D * r) + 0.213618 * Math.sin(2 * Mp * r) -
      0.185116 * Math.sin(M * r) - 0.114332 * Math.sin(2 * F * r);
  return ((l % 360) + 360) % 360;
}

// First moonrise and moonset inside [from, to), from suncalc's per-UTC-day search.
function moonTimes(lat, lon, from, to) {
  let rise = null;
  let set = null;
  for (let day = Math.floor(from / DAY) * DAY; day < to; day += DAY) {
    const mt = SunCalc.getMoonTimes(new Date(day), lat, lon);
    if (mt.rise && rise === null && +mt.rise >= from && +mt.rise < to) rise = +mt.rise;
    if (mt.set && set === null && +mt.set >= from && +mt.set < to) set = +mt.set;
  }
  return { rise: rise, set: set };
}

// ---- predictions ----

function quantile(values, q) {
  if (values.length === 0) return NaN;
  const sorted = values.slice().sort((a, b) => a - b);
  const pos = (sorted.length - 1) * q;
  const lo = Math.floor(pos);
  const hi = Math.ceil(pos);
  return sorted[lo] + (sorted[hi] - sorted[lo]) * (pos - lo);
}

// Slack water (speed crosses zero) and maximum flood / ebb of a current station, in knots;
// flood is the positive direction of the station's harmonics.
function currentEvents(current, from, to) {
  const predictor = createTidePredictor(current.harmonic_constituents,
      { offset: current.current && current.current.mean_flow ? current.current.mean_flow : 0 });
  const events = [];
  for (const e of predictor.getExtremesPrediction({ start: new Date(from), end: new Date(to) })) {
    if (e.high && e.level > 0) events.push({ t: +e.time, value: e.level, type: "flood" });
    if (e.low && e.level < 0) events.push({ t: +e.time, value: -e.level, type: "ebb" });
  }
  const timeline = predictor.getTimelinePrediction({ start: new Date(from), end: new Date(to), timeFidelity: 300 });
  for (let i = 1; i < timeline.length; i++) {
    const a = timeline[i - 1];
    const b = timeline[i];
    if ((a.level < 0) !== (b.level < 0)) {
      const f = a.level / (a.level - b.level);
      events.push({ t: +a.time + f * (+b.time - +a.time), value: 0, type: "slack" });
    }
  }
  events.sort((x, y) => x.t - y.t);
  return events;
}

// The station's days from yesterday through DAYS_AFTER days ahead, local dates and times;
// computed once per station and local date.
const computed = new Map();

function stationDays(station, now) {
  const tz = station.timezone;
  const today = wallClock(tz, now);
  const key = today.y + "-" + today.m + "-" + today.d;
  const cached = computed.get(station.id);
  if (cached && cached.key === key) return cached.days;
  const first = zonedTime(tz, today.y, today.m, today.d - DAYS_BEFORE, 0);
  const last = zonedTime(tz, today.y, today.m, today.d + DAYS_AFTER + 1, 0);
  const rankEnd = Math.max(last, first + RANK_DAYS * DAY);

  const extremes = station.predictor.getExtremesPrediction({ start: new Date(first - HOUR),
    end: new Date(rankEnd + HOUR) }).extremes;
  const veryHigh = quantile(extremes.filter((e) => e.high).map((e) => e.level), 0.9);
  const veryLow = quantile(extremes.filter((e) => e.low).map((e) => e.level), 0.1);
  const currents = station.current ? currentEvents(station.current, first - HOUR, last + HOUR) : null;

  const days = [];
  for (let k = -DAYS_BEFORE; k <= DAYS_AFTER; k++) {
    const start = zonedTime(tz, today.y, today.m, today.d + k, 0);
    const end = zonedTime(tz, today.y, today.m, today.d + k + 1, 0);
    const noon = zonedTime(tz, today.y, today.m, today.d + k, 12);
    const date = wallClock(tz, noon);
    // An event belongs to the day its rounded minute falls in.
    const inDay = (t) => {
      const m = Math.round(t / 60000) * 60000;
      return m >= start && m < end;
    };

    const tides = [];
    for (const e of extremes) {
      if (!inDay(+e.time)) continue;
      const tide = { time: hhmm(tz, +e.time), level: e.level.toFixed(2), type: e.high ? "high" : "low" };
      if (e.high && e.level > veryHigh) tide.isVeryHigh = "1";
      if (e.low && e.level < veryLow) tide.isVeryLow = "1";
      tides.push(tide);
    }

    const sun = SunCalc.getTimes(new Date(noon), station.latitude, station.longitude);
    const moon = moonTimes(station.latitude, station.longitude, start, end);
    const day = {
      date: date.y + "-" + date.m + "-" + date.d,
      tides: tides,
      sunrise: sun.sunrise ? hhmm(tz, +sun.sunrise) : "",
      sunset: sun.sunset ? hhmm(tz, +sun.sunset) : "",
      moonrise: moon.rise !== null ? hhmm(tz, moon.rise) : "",
      moonset: moon.set !== null ? hhmm(tz, moon.set) : "",
      moon: { zodiac: ZODIAC[Math.floor(moonEclipticLongitude(noon) / 30) % 12] },
    };
    if (currents) {
      day.currents = currents.filter((c) => inDay(c.t))
          .map((c) => ({ time: hhmm(tz, c.t), value: c.value.toFixed(2), type: c.type }));
    }
    days.push(day);
  }
  computed.set(station.id, { key: key, days: days });
  return days;
}

// ---- HTTP ----

// Known station ids of a "?id=a,b,c" list, in order, without repeats; others are left out.
function requestedStations(url) {
  const ids = [];
  for (const part of (url.searchParams.get("id") || "").split(",")) {
    const text = part.trim();
    if (!/^\d+$/.test(text)) continue;
    const id = parseInt(text, 10);
    if (stations.has(id) && ids.indexOf(id) < 0) ids.push(id);
  }
  return ids;
}

function handle(req, url) {
  const now = Date.now();
  switch (url.pathname) {
    case "/app-apis/tide-times/last-updated-v2.php":
      // Plain JSON: the app parses the whole body.
      return { status: 200, body: JSON.stringify({
        lastUpdated: Math.floor(now / DAY) * DAY / 1000,
        minimumVersions: {
          minimumVersion: { android: { "21": String(minVersion) } },
          recommendedVersion: { android: { "21": String(Math.max(minVersion, 91)) } },
        },
      }) };
    case "/app-apis/tide-times/get-data-v3.php": {
      const tides = requestedStations(url).map((id) => ({ id: id, tides: stationDays(stations.get(id), now) }));
      return { status: 200, body: START + JSON.stringify({ tides: tides }) + END };
    }
    case "/app-apis/tide-times/get-data-v2.php": {
      // The backup host's reply to this path must carry the markers; the primary's may.
      const tides = requestedStations(url).map((id) => ({ id: String(id), data: stationDays(stations.get(id), now) }));
      return { status: 200, body: START + JSON.stringify({ tides: tides }) + END };
    }
    case "/app-apis/tide-times/get-data.php": {
      const ids = requestedStations(url);
      if (ids.length === 0) return { status: 404, body: "Unknown station" };
      return { status: 200, body: START + JSON.stringify(stationDays(stations.get(ids[0]), now)) + END };
    }
    default:
      return { status: 404, body: "Not found" };
  }
}

const server = http.createServer((req, res) => {
  const began = Date.now();
  let result;
  if (req.method !== "GET" && req.method !== "HEAD") {
    result = { status: 405, body: "Method not allowed" };
  } else {
    try {
      result = handle(req, new URL(req.url, "http://" + (req.headers.host || "localhost")));
    } catch (e) {
      console.error(e);
      result = { status: 500, body: "Server error" };
    }
  }
  const body = Buffer.from(result.body, "utf8");
  res.writeHead(result.status, {
    "Content-Type": result.body.startsWith("{") ? "application/json; charset=utf-8" : "text/html; charset=utf-8",
    "Content-Length": body.length,
  });
  res.end(req.method === "HEAD" ? undefined : body);
  console.log(new Date(began).toISOString() + " " + (req.headers.host || "-") + " " + req.method + " " + req.url +
      " -> " + result.status + " " + body.length + "B " + (Date.now() - began) + "ms user=" +
      (req.headers["app-user-id"] || "-"));
});

server.listen(port, "127.0.0.1", () => {
  console.log("Tide server stand-in on http://127.0.0.1:" + port + " (" + stations.size +
      " stations, minimum version " + minVersion + ")");
});
